/*
 * STAND-IN for the maker's native ContingencyKey library (a Windows DLL that can't be had here). It gives the
 * contingency's message key through the JNI method MechanismManager.ContingencyKeyBridge.getMessageKey(): the key of
 * this stand-in's own, 8 bytes (a DES key), the same on every call so stored messages can be read back.
 * Built by the build (exec-maven-plugin, gcc) into target/native/libContingencyKey.so.
 */
#include <jni.h>

static const char KEY[] = "StandIn8";

JNIEXPORT jbyteArray JNICALL
Java_br_com_elnoza_branch_serviceImpl_contingencia_mechanism_MechanismManager_00024ContingencyKeyBridge_getMessageKey(
		JNIEnv *env, jclass cls) {
	jsize len = (jsize) (sizeof(KEY) - 1);
	jbyteArray key = (*env)->NewByteArray(env, len);
	if (key != NULL) {
		(*env)->SetByteArrayRegion(env, key, 0, len, (const jbyte *) KEY);
	}
	return key;
}
