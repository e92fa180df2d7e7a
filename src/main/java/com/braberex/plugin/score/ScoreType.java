package com.braberex.plugin.score;

/**
 * How a score is submitted; ScoreMode sends it as an analytics event.
 */
public enum ScoreType {

	ScoreMode

}
