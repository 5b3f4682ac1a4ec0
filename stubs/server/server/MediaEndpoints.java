// Stand-in for the app's backend: the image host media.example, which answers a solid-colour PNG for any path.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

class MediaEndpoints {

	static void register(Backend backend) {
		backend.on("media.example", request -> {
			BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((request.path.hashCode() & 0xff) / 256f, 0.5f, 0.8f);
			for (int y = 0; y < image.getHeight(); y++)
				for (int x = 0; x < image.getWidth(); x++)
					image.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		});
	}
}
