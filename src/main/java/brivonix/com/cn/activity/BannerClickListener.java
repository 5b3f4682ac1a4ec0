/*
 * Opens the link of the banner at index in bannerItems; the index must be in range.
 */
package brivonix.com.cn.activity;

class BannerClickListener extends AdImageClickListener {

	BannerClickListener(SeekJobMainActivity activity, int index) {
		super(activity, ((BannerItem) activity.bannerItems.get(index)).linkUrl);
	}
}
