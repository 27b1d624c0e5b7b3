package cn.com.ad4.quad.listener;

/**
 * 空接口门面
 */
public interface EmptyListener {
}
