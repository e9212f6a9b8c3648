package com.pribenia.uom.client;

/**
 * How the dispatcher draws a task: CUSTOM tasks draw themselves with doLevelRenderTask, while
 * TEXTURE_PARTICLE tasks are batched as sprite quads through doParticleRenderTask.
 */
public enum InLevelRenderType {
    CUSTOM,
    TEXTURE_PARTICLE
}
