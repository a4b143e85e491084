/*
 * Stand-in for the fireworks live wallpaper's native star engine (libgl2jni), the GLES 2 renderer
 * behind com.jaltevo.fireworkslivewallpaper.GL2JNIView. It draws nothing and makes no GL calls:
 * it keeps what it is handed (surface size, textures, on/off, wallpaper flag and mode), counts
 * frames, and prints one line for each call except the per-frame UpdateStarEngine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define SLOTS 10

static int width, height, on, lwp, mode;
static long frames;
static int tex_w[SLOTS], tex_h[SLOTS];
static jint *tex_pixels[SLOTS];

JNIEXPORT void JNICALL Java_com_jaltevo_fireworkslivewallpaper_GL2JNIView_UpdateStarEngine(JNIEnv *env, jclass cls) {
	frames++;
}

JNIEXPORT void JNICALL Java_com_jaltevo_fireworkslivewallpaper_GL2JNIView_TurnOnStarEngine(JNIEnv *env, jclass cls,
		jint w, jint h) {
	width = w; height = h; on = 1;
	printf("gl2jni: TurnOnStarEngine %dx%d\n", (int)w, (int)h);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jaltevo_fireworkslivewallpaper_GL2JNIView_SetupTexture(JNIEnv *env, jclass cls,
		jintArray pixels, jint w, jint h, jint slot) {
	jsize len = pixels ? (*env)->GetArrayLength(env, pixels) : 0;
	jint *copy = NULL;
	if (slot < 0 || slot >= SLOTS) {
		printf("gl2jni: SetupTexture slot %d out of range, ignored\n", (int)slot);
		fflush(stdout);
		return;
	}
	if (len > 0 && (copy = malloc((size_t)len * sizeof(jint))) != NULL)
		(*env)->GetIntArrayRegion(env, pixels, 0, len, copy);
	free(tex_pixels[slot]);
	tex_pixels[slot] = copy;
	tex_w[slot] = w; tex_h[slot] = h;
	printf("gl2jni: SetupTexture slot %d %dx%d (%d pixels)\n", (int)slot, (int)w, (int)h, (int)len);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jaltevo_fireworkslivewallpaper_GL2JNIView_JNILWP(JNIEnv *env, jclass cls, jboolean b) {
	lwp = b ? 1 : 0;
	printf("gl2jni: JNILWP %s\n", lwp ? "true" : "false");
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jaltevo_fireworkslivewallpaper_GL2JNIView_JNILWPMODE(JNIEnv *env, jclass cls, jint m) {
	mode = m;
	printf("gl2jni: JNILWPMODE %d (after %ld frames)\n", (int)m, frames);
	fflush(stdout);
}
