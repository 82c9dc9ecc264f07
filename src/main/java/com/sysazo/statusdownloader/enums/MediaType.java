/*
 * Kind of a status file: a still image or a video.
 */
package com.sysazo.statusdownloader.enums;

public enum MediaType {
    IMAGE, VIDEO
}
