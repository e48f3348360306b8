/*
 * Stand-in for the handheld's libDevKitApi (android.devkit.api.SerialPort and Misc natives).
 * SerialPort.open opens the path, puts a tty in raw mode at the asked speed and returns a
 * java.io.FileDescriptor; close closes it. The Misc switches keep their state in one word
 * (one bit per peripheral, USB mode in bit 8) that nativeReadMode returns.
 */
#include <jni.h>
#include <fcntl.h>
#include <termios.h>
#include <unistd.h>

static speed_t to_speed(jint baud) {
    switch (baud) {
    case 1200: return B1200;
    case 2400: return B2400;
    case 4800: return B4800;
    case 9600: return B9600;
    case 19200: return B19200;
    case 38400: return B38400;
    case 57600: return B57600;
    case 115200: return B115200;
    case 230400: return B230400;
    case 460800: return B460800;
    case 921600: return B921600;
    default: return B0;
    }
}

JNIEXPORT jobject JNICALL Java_android_devkit_api_SerialPort_open(JNIEnv *env, jclass cls,
        jstring path, jint baudrate, jint flags) {
    speed_t speed = to_speed(baudrate);
    if (speed == B0) {
        return NULL;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(p, O_RDWR | O_NOCTTY | flags);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (fd < 0) {
        return NULL;
    }
    if (isatty(fd)) {
        struct termios cfg;
        if (tcgetattr(fd, &cfg) != 0) {
            close(fd);
            return NULL;
        }
        cfmakeraw(&cfg);
        cfsetispeed(&cfg, speed);
        cfsetospeed(&cfg, speed);
        if (tcsetattr(fd, TCSANOW, &cfg) != 0) {
            close(fd);
            return NULL;
        }
    }
    jclass fdClass = (*env)->FindClass(env, "java/io/FileDescriptor");
    jobject fdObject = (*env)->NewObject(env, fdClass,
            (*env)->GetMethodID(env, fdClass, "<init>", "()V"));
    (*env)->SetIntField(env, fdObject, (*env)->GetFieldID(env, fdClass, "fd", "I"), fd);
    return fdObject;
}

JNIEXPORT void JNICALL Java_android_devkit_api_SerialPort_close(JNIEnv *env, jobject thiz) {
    jfieldID portFd = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "fd",
            "Ljava/io/FileDescriptor;");
    jobject fdObject = (*env)->GetObjectField(env, thiz, portFd);
    if (fdObject == NULL) {
        return;
    }
    jfieldID fdField = (*env)->GetFieldID(env, (*env)->FindClass(env, "java/io/FileDescriptor"),
            "fd", "I");
    int fd = (*env)->GetIntField(env, fdObject, fdField);
    if (fd >= 0) {
        close(fd);
        (*env)->SetIntField(env, fdObject, fdField, -1);
    }
}

static jint state;

static jint set_bit(jint bit, jint enable) {
    state = enable ? (state | bit) : (state & ~bit);
    return 0;
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeReadMode(JNIEnv *env, jclass cls) {
    return state;
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeUsbMode(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 8, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativePrinterEnable(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 0, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeScanRts(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 1, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeScanTrig(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 2, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeScanEnable(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 3, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeIDCardEnable(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 4, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeUhfEnable(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 5, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeSmartcardEnable(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 6, e);
}

JNIEXPORT jint JNICALL Java_android_devkit_api_Misc_nativeFingerEnable(JNIEnv *env, jclass cls, jint e) {
    return set_bit(1 << 7, e);
}
