package brivonix.com.cn.view;

/**
 * 下拉刷新监听（与 widget.OnRefreshListener 相同）
 */
public interface OnRefreshListener extends brivonix.com.cn.widget.OnRefreshListener {
}
