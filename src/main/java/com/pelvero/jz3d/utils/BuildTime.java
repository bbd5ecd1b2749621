/*
 * Holds a build timestamp string as a compile-time constant.
 */
package com.pelvero.jz3d.utils;

public final class BuildTime {

    /** 构建时间，格式: yyyyMMddHHmmss */
    public static final String time = "20251020155013";
}
