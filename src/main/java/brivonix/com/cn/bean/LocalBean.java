/*
 * Plain holder with no checks: both fields start null and keep whatever the setters pass.
 */
package brivonix.com.cn.bean;

/**
 * 定位到的位置：地址和城市
 */
public class LocalBean {
	private String name;
	private String city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
