/*
 * Lists the playback and recording states kept in AppState.playState.
 */
package com.ixratix.radiorodja.prayer;

public enum PlayerState {
	None,Ready,Stream,StreamPause,Record,RecordStop,Play,NotPlay
}
