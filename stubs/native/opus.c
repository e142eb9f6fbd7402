/* Stand-in for the native "Opus" library of gary.lib.speech.Opus: JNI glue over Debian's libopus,
 * on 16-bit interleaved PCM in the machine's byte order. */
#include <jni.h>
#include <opus/opus.h>
#include <stdlib.h>

typedef struct {
    void *state;
    int channels;
} Handle;

#define METHOD(type, name, ...) \
    JNIEXPORT type JNICALL Java_gary_lib_speech_Opus_##name(JNIEnv *env, jobject self, __VA_ARGS__)
#define H ((Handle *)(intptr_t)handle)

static jlong handleOf(void *state, int error, int channels) {
    if (error != OPUS_OK)
        return 0;
    Handle *h = malloc(sizeof *h);
    *h = (Handle){state, channels};
    return (jlong)(intptr_t)h;
}

/* Encodes one frame of 2.5 to 60 ms, or decodes one packet; null when Opus refuses. */
static jbyteArray code(JNIEnv *env, jlong handle, jbyteArray input, jint length, int encode) {
    opus_int16 output[5760 * 2];
    jbyte *bytes = (*env)->GetByteArrayElements(env, input, NULL);
    int n = encode ? opus_encode(H->state, (opus_int16 *)bytes, length / 2 / H->channels,
                                 (unsigned char *)output, 4000)
                   : opus_decode(H->state, (unsigned char *)bytes, length, output, 5760, 0) * H->channels * 2;
    (*env)->ReleaseByteArrayElements(env, input, bytes, JNI_ABORT);
    if (n < 0)
        return NULL;
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *)output);
    return out;
}

METHOD(jlong, EncodeNew, jint rate, jint channels) {
    int error;
    return handleOf(opus_encoder_create(rate, channels, OPUS_APPLICATION_VOIP, &error), error, channels);
}

METHOD(jbyteArray, EncodeBuffer, jlong handle, jbyteArray pcm, jint length) {
    return code(env, handle, pcm, length, 1);
}

METHOD(void, EncodeFree, jlong handle) {
    opus_encoder_destroy(H->state);
    free(H);
}

METHOD(jlong, DecodeNew, jint rate, jint channels) {
    int error;
    return handleOf(opus_decoder_create(rate, channels, &error), error, channels);
}

METHOD(jbyteArray, DecodeBuffer, jlong handle, jbyteArray packet, jint length) {
    return code(env, handle, packet, length, 0);
}

METHOD(void, DecodeFree, jlong handle) {
    opus_decoder_destroy(H->state);
    free(H);
}
