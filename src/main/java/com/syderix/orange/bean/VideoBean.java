package com.syderix.orange.bean;

import java.io.Serializable;

/**
 * The video part of a profile record. Nothing reads it yet; it only gives DataBean's video field
 * its type.
 */
public class VideoBean implements Serializable {
}
