package com.solsavio.game.sdk;

/**
 * 初始化结果
 */
public class GRInitResult {
}
