package brivonix.com.cn.community;

class FanPerson extends AttentionPerson {
}
