/*
 * reset drops the maze screen by nulling GameView's static mainActivity field.
 */
package com.galvalia.mazes2

/**
 * What outlives a single game: the static link from GameView to the last maze screen.
 */
object Session {
    fun reset() {
        GameView.mainActivity = null
    }
}
