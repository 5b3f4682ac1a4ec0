package brivonix.com.cn.http;

/** The same request helper under the name the forum screens import. */
public class HttpPoster extends brivonix.com.cn.network.HttpPoster {
}
