/* Stand-in for the native "VAD" library of gary.lib.speech.VAD: JNI glue over the WebRTC VAD of
 * Debian's libwebrtc-audio-processing (no header), on 16-bit mono PCM in the machine's byte order. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct WebRtcVadInst VadInst;
VadInst *WebRtcVad_Create(void);
int WebRtcVad_Init(VadInst *);
int WebRtcVad_Process(VadInst *, int fs, const int16_t *frame, size_t frame_length);
void WebRtcVad_Free(VadInst *);

typedef struct {
    VadInst *vad;
    jboolean print;
} Handle;

#define METHOD(type, name, ...) \
    JNIEXPORT type JNICALL Java_gary_lib_speech_VAD_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define H ((Handle *)(intptr_t)handle)

METHOD(jlong, VADInit) {
    Handle *h = calloc(1, sizeof *h);
    h->vad = WebRtcVad_Create();
    WebRtcVad_Init(h->vad);
    return (jlong)(intptr_t)h;
}

METHOD(void, VADFree, jlong handle) {
    WebRtcVad_Free(H->vad);
    free(H);
}

/* Runs 10 ms frames: 1 when one holds voice, 0 when none does, -1 when the rate is refused. */
METHOD(jint, doVAD, jlong handle, jbyteArray data, jint rate) {
    int samples = (*env)->GetArrayLength(env, data) / 2, length = rate / 100, result = 0;
    jbyte *pcm = (*env)->GetByteArrayElements(env, data, NULL);
    for (int pos = 0; length > 0 && pos + length <= samples && result >= 0; pos += length) {
        int r = WebRtcVad_Process(H->vad, rate, (int16_t *)pcm + pos, length);
        result = r < 0 || r > result ? r : result;
    }
    (*env)->ReleaseByteArrayElements(env, data, pcm, JNI_ABORT);
    if (H->print)
        printf("VAD %d\n", result), fflush(stdout);
    return result;
}

METHOD(void, VADResetChannel, jlong handle) {
    WebRtcVad_Init(H->vad);
}

METHOD(void, VADSetPrintSign, jlong handle, jboolean open) {
    H->print = open;
}
