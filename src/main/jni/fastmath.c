/*
 * fastmath: the native particle engine behind com.al.energyartfree.Scene.
 * Particles live in -1..1 on both axes (the renderer's glOrthof). Held particles are drawn to the
 * touch points, released ones drift with damping and bounce off the edges, and the explosion
 * stages gather, throw and slow them. processParticles advances a range of particles one step and
 * writes each as a line (previous -> new position) with RGBA colours into the caller's direct
 * buffers. Several threads may process disjoint ranges at once; initCore swaps in a new particle
 * array under a write lock while processing takes the read lock.
 */
#define _GNU_SOURCE                /* pthread_rwlock_t and glibc's writer-first lock under -std=c99 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <time.h>

typedef struct { float x, y, vx, vy; unsigned seed; } Particle;
typedef struct { int n, smart; float energy, acc, vmax; Particle p[]; } Core;

static Core *core;                         /* swapped only under the write lock */
#ifdef PTHREAD_RWLOCK_WRITER_NONRECURSIVE_INITIALIZER_NP  /* busy readers must not starve initCore */
static pthread_rwlock_t lock = PTHREAD_RWLOCK_WRITER_NONRECURSIVE_INITIALIZER_NP;
#else
static pthread_rwlock_t lock = PTHREAD_RWLOCK_INITIALIZER;
#endif
static unsigned base_seed = 12345u;
static volatile int cm, fm;                /* touch points holding the particles; explosion stage */
static volatile float xm[4], ym[4];

static float rnd(unsigned *s) {            /* xorshift32, state per particle: thread-safe */
	*s ^= *s << 13; *s ^= *s >> 17; *s ^= *s << 5;
	return (float)(*s & 0xFFFFFF) / 16777216.0f;
}
static float clampf(float v, float lo, float hi) { return v < lo ? lo : (v > hi ? hi : v); }

JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_init(JNIEnv *env, jclass cls) {
	base_seed = (unsigned)time(NULL) * 2654435761u | 1u;
	cm = 0; fm = 0;
}

JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_ssetXM(JNIEnv *env, jobject o, jint i, jfloat x) {
	if (i >= 0 && i < 4) xm[i] = clampf(x, -1.0f, 1.0f);
}
JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_ssetYM(JNIEnv *env, jobject o, jint i, jfloat y) {
	if (i >= 0 && i < 4) ym[i] = clampf(y, -1.0f, 1.0f);
}
JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_ssetCM(JNIEnv *env, jobject o, jint n) {
	cm = n < 0 ? 0 : (n > 4 ? 4 : n);
}
JNIEXPORT jint JNICALL Java_com_al_energyartfree_Scene_sgetCM(JNIEnv *env, jobject o) { return cm; }
JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_ssetFM(JNIEnv *env, jobject o, jint stage) {
	fm = stage;
}

JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_initCore(JNIEnv *env, jobject o, jfloat energy,
		jint maxParticles, jfloat speed, jint preset, jboolean smart) {
	int n = maxParticles > 0 ? maxParticles : 0, k;
	Core *c = malloc(sizeof(Core) + (size_t)n * sizeof(Particle)), *old;
	unsigned s = base_seed += 0x9E3779B9u;
	if (!c) return;
	if (!s) s = 1u;
	if (!(speed >= 1.0f)) speed = 1.0f;    /* also catches NaN */
	c->n = n; c->smart = smart ? 1 : 0;
	c->energy = clampf(energy, 0.0f, 1.0f);
	c->acc = 0.0006f * (1.0f + 0.1f * speed);
	c->vmax = 0.01f + 0.0015f * speed;
	for (k = 0; k < n; k++) {
		Particle *p = &c->p[k];
		if (preset != 1) {                  /* ordered: a ring of radius about 0.6 */
			float a = rnd(&s) * 6.2831853f, r = 0.6f + (rnd(&s) - 0.5f) * 0.06f;
			p->x = r * cosf(a); p->y = r * sinf(a);
		} else {                            /* random (1): over the square */
			p->x = rnd(&s) * 2.0f - 1.0f; p->y = rnd(&s) * 2.0f - 1.0f;
		}
		p->vx = (rnd(&s) - 0.5f) * 0.002f; p->vy = (rnd(&s) - 0.5f) * 0.002f;
		p->seed = (s ^ (unsigned)k * 2246822519u) | 1u;
	}
	pthread_rwlock_wrlock(&lock);
	old = core; core = c;
	pthread_rwlock_unlock(&lock);
	free(old);
}

static void colour(float *c, float t, float a) {   /* hue from speed: slow blue .. fast red */
	float h = 4.0f * (1.0f - t);
	c[0] = 0.3f + 0.7f * clampf(fabsf(h - 3.0f) - 1.0f, 0.0f, 1.0f);
	c[1] = 0.3f + 0.7f * clampf(2.0f - fabsf(h - 2.0f), 0.0f, 1.0f);
	c[2] = 0.3f + 0.7f * clampf(2.0f - fabsf(h - 4.0f), 0.0f, 1.0f);
	c[3] = a;
}

JNIEXPORT void JNICALL Java_com_al_energyartfree_Scene_processParticles(JNIEnv *env, jobject o,
		jobject vertices, jobject colors, jint from, jint to) {
	float *vb, *cb;
	jlong vcap, ccap;
	int k, n, hold = cm, stage = fm;
	float tx[4], ty[4];
	Core *c;
	if (!vertices || !colors) return;
	vb = (*env)->GetDirectBufferAddress(env, vertices);
	cb = (*env)->GetDirectBufferAddress(env, colors);
	vcap = (*env)->GetDirectBufferCapacity(env, vertices);
	ccap = (*env)->GetDirectBufferCapacity(env, colors);
	if (!vb || !cb || vcap < 0 || ccap < 0) return;
	for (k = 0; k < 4; k++) { tx[k] = xm[k]; ty[k] = ym[k]; }
	pthread_rwlock_rdlock(&lock);
	c = core;
	if (!c) { pthread_rwlock_unlock(&lock); return; }
	n = c->n;
	if (n > vcap / 16) n = (int)(vcap / 16);
	if (n > ccap / 32) n = (int)(ccap / 32);
	if (from < 0) from = 0;
	if (to > n) to = n;
	for (k = from; k < to; k++) {
		Particle *p = &c->p[k];
		float px = p->x, py = p->y, damp = 0.99f, a = c->acc, vmax = c->vmax, dx, dy, r, v, *vv = vb + 4 * k;
		if (stage == 1 || stage == 2 || hold > 0) {
			int t = (stage == 1 || stage == 2) ? 0 : k % hold;
			dx = tx[t] - px; dy = ty[t] - py;
			r = sqrtf(dx * dx + dy * dy) + 1e-4f;
			dx /= r; dy /= r;
			if (stage == 1 || stage == 2) vmax = fmaxf(4.0f * vmax, 0.1f);
			if (stage == 2) {               /* throw outward from point 0 */
				p->vx -= 10.0f * a * dx; p->vy -= 10.0f * a * dy; damp = 1.0f;
			} else if (stage == 1) {        /* strong spring toward point 0 */
				p->vx += 0.08f * dx * r; p->vy += 0.08f * dy * r; damp = 0.6f;
			} else {
				p->vx += a * dx; p->vy += a * dy; damp = 0.97f;
				if (c->smart) {             /* swirl: perpendicular pull gives a curved path */
					p->vx -= 0.7f * a * dy; p->vy += 0.7f * a * dx;
				}
			}
		} else {                            /* released: drift with a little jitter */
			p->vx += (rnd(&p->seed) - 0.5f) * 0.0002f;
			p->vy += (rnd(&p->seed) - 0.5f) * 0.0002f;
		}
		if (stage == 3) damp = 0.85f;
		p->vx *= damp; p->vy *= damp;
		v = sqrtf(p->vx * p->vx + p->vy * p->vy);
		if (v > vmax) { p->vx *= vmax / v; p->vy *= vmax / v; v = vmax; }
		p->x += p->vx; p->y += p->vy;
		if (p->x > 1.0f) { p->x = 2.0f - p->x; p->vx = -p->vx; }
		if (p->x < -1.0f) { p->x = -2.0f - p->x; p->vx = -p->vx; }
		if (p->y > 1.0f) { p->y = 2.0f - p->y; p->vy = -p->vy; }
		if (p->y < -1.0f) { p->y = -2.0f - p->y; p->vy = -p->vy; }
		p->x = clampf(p->x, -1.0f, 1.0f); p->y = clampf(p->y, -1.0f, 1.0f);
		vv[0] = px; vv[1] = py; vv[2] = p->x; vv[3] = p->y;
		v = clampf(v / c->vmax, 0.0f, 1.0f);
		colour(cb + 8 * k, v, 0.4f * c->energy);
		colour(cb + 8 * k + 4, v, c->energy);
	}
	pthread_rwlock_unlock(&lock);
}
