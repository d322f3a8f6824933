package com.torrono.mobile.lib.piccutout.bean;

public class AliCutBean {

}
