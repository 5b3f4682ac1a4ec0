package brivonix.com.cn.model;

// 与 entity.PostEntity 是同一个概念
public class PostEntity extends brivonix.com.cn.entity.PostEntity {
}
