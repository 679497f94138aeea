/* Native part of the area codes screen: the key of the area database that ships. That file is not
 * encrypted, so its key is the empty one. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_garretia_mobilenumberlocator_callerid_mobile_number_locator_caller_location_tracker_area_1codes_MainActivity_HelloJNI(
        JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
