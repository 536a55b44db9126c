package com.dalsazo.proprietor.service;

import com.igexin.sdk.PushService;

/**
 * 推送服务
 * 继承PushService，即可使用个推推送SDK进行消息推送
 */

public class GTPushService extends PushService {
}
