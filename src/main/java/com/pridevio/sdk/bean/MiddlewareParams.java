package com.pridevio.sdk.bean;

/**
 * Settings handed to the AD plugins' init.
 */
public class MiddlewareParams {
}
