/*
 * Constants for the image cache: a size of 150,000,000 and a folder name.
 */
package com.syderix.orange.glide;

public class GlideCatchConfig {

     //缓存大小
    public static final int GLIDE_CATCH_SIZE = 150*1000*1000;
    //缓存目录
    public static final String GLIDE_CARCH_DIR = "image_catch";

}
