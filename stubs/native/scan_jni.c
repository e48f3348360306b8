/*
 * Stand-in for the handheld's libscan_jni (com.melvavik.gpio.Scan natives): open hands out a
 * handle to the scan module's power control, ctrl sets its energy step (0 done, -1 on a handle
 * not open), close gives the handle back.
 */
#include <jni.h>

#define HANDLES 8

static int opened[HANDLES];
static int energy[HANDLES];

JNIEXPORT jint JNICALL Java_com_melvavik_gpio_Scan_open(JNIEnv *env, jclass cls) {
    for (int i = 0; i < HANDLES; i++) {
        if (!opened[i]) {
            opened[i] = 1;
            energy[i] = 0;
            return i;
        }
    }
    return -1;
}

JNIEXPORT void JNICALL Java_com_melvavik_gpio_Scan_close(JNIEnv *env, jobject thiz, jint handle) {
    if (handle >= 0 && handle < HANDLES) {
        opened[handle] = 0;
    }
}

JNIEXPORT jint JNICALL Java_com_melvavik_gpio_Scan_ctrl(JNIEnv *env, jobject thiz, jint handle,
        jint value) {
    if (handle < 0 || handle >= HANDLES || !opened[handle]) {
        return -1;
    }
    energy[handle] = value;
    return 0;
}
