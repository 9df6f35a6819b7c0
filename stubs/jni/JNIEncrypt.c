/* Stand-in for the app's native library libJNIEncrypt.so, which is not in the sources.
 * Constants.decode hands back its argument unchanged: this is no decoder. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_solleno_ptcrazy_common_Constants_decode(JNIEnv *env, jclass cls, jobject context, jstring text) {
    return text;
}
