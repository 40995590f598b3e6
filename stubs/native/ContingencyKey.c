/*
 * STAND-IN for the native ContingencyKey library (a Windows DLL of the station, not to be had here) that gives the
 * key the contingency messages are encrypted with: MechanismManager.ContingencyKeyBridge.getMessageKey().
 * This one reads the key from the station's file config/ContingencyKey.txt (in the program's working folder,
 * first line, at least 8 characters: DES). Built by the pom (gcc) into target/native/libContingencyKey.so.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jbyteArray JNICALL
Java_br_com_elnoza_branch_serviceImpl_contingencia_mechanism_MechanismManager_00024ContingencyKeyBridge_getMessageKey(
		JNIEnv *env, jclass cls) {
	char key[256];
	FILE *f = fopen("config/ContingencyKey.txt", "r");
	size_t len = 0;
	if (f != NULL) {
		if (fgets(key, sizeof key, f) != NULL) {
			len = strcspn(key, "\r\n");
		}
		fclose(f);
	}
	if (len < 8) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
				"config/ContingencyKey.txt ausente ou com menos de 8 caracteres");
		return NULL;
	}
	jbyteArray result = (*env)->NewByteArray(env, (jsize) len);
	(*env)->SetByteArrayRegion(env, result, 0, (jsize) len, (const jbyte *) key);
	return result;
}
