/*
 * Callback through which a location lookup delivers its result.
 */
package brivonix.com.cn.listener;

import java.util.List;

/**
 * 定位结果：LocalBean 的列表，定位失败时为空列表
 */
public interface LocationListener {
	void onLocationResult(List list);
}
