/*
 * Stand-in for the native serial part of pi4j-core 1.0 (its libpi4j.so is built for 32-bit ARM only, so
 * on any other machine no serial port opens). It gives the JNI methods of com.pi4j.wiringpi.Serial that
 * the library's serial classes call, over POSIX termios, written from their Java signatures. It is not
 * part of the build: for a run on another kind of machine it is compiled and put first on the class
 * path as lib/libpi4j.so (see README):
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o DIR/lib/libpi4j.so pi4j-serial.c
 */
#include <jni.h>
#include <fcntl.h>
#include <string.h>
#include <sys/ioctl.h>
#include <termios.h>
#include <unistd.h>

static speed_t speed(jint baud) {
    switch (baud) {
    case 9600: return B9600;
    case 19200: return B19200;
    case 38400: return B38400;
    case 57600: return B57600;
    case 115200: return B115200;
    case 230400: return B230400;
    default: return B0;
    }
}

JNIEXPORT jint JNICALL Java_com_pi4j_wiringpi_Serial_serialOpen(JNIEnv *env, jclass cls, jstring device, jint baud) {
    struct termios t;
    const char *name = (*env)->GetStringUTFChars(env, device, NULL);
    int fd = speed(baud) == B0 ? -1 : open(name, O_RDWR | O_NOCTTY);
    (*env)->ReleaseStringUTFChars(env, device, name);
    if (fd < 0 || tcgetattr(fd, &t) < 0) {
        return -1;
    }
    cfmakeraw(&t);
    cfsetispeed(&t, speed(baud));
    cfsetospeed(&t, speed(baud));
    t.c_cflag |= CLOCAL | CREAD;
    t.c_cc[VMIN] = 0;
    t.c_cc[VTIME] = 100;
    tcsetattr(fd, TCSANOW, &t);
    return fd;
}

JNIEXPORT void JNICALL Java_com_pi4j_wiringpi_Serial_serialClose(JNIEnv *env, jclass cls, jint fd) {
    close(fd);
}

JNIEXPORT void JNICALL Java_com_pi4j_wiringpi_Serial_serialFlush(JNIEnv *env, jclass cls, jint fd) {
    tcflush(fd, TCIOFLUSH);
}

JNIEXPORT void JNICALL Java_com_pi4j_wiringpi_Serial_serialPutchar(JNIEnv *env, jclass cls, jint fd, jchar c) {
    unsigned char b = (unsigned char) c;
    write(fd, &b, 1);
}

JNIEXPORT void JNICALL Java_com_pi4j_wiringpi_Serial_serialPuts(JNIEnv *env, jclass cls, jint fd, jstring s) {
    const char *text = (*env)->GetStringUTFChars(env, s, NULL);
    write(fd, text, strlen(text));
    (*env)->ReleaseStringUTFChars(env, s, text);
}

JNIEXPORT jint JNICALL Java_com_pi4j_wiringpi_Serial_serialDataAvail(JNIEnv *env, jclass cls, jint fd) {
    int n;
    return ioctl(fd, FIONREAD, &n) < 0 ? -1 : n;
}

JNIEXPORT jint JNICALL Java_com_pi4j_wiringpi_Serial_serialGetchar(JNIEnv *env, jclass cls, jint fd) {
    unsigned char b;
    return read(fd, &b, 1) == 1 ? b : -1;
}
