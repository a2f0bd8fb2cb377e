/*
 * Defines three distinct int codes for interaction modes.
 */
package com.fennonix.techconsulting.emisimulation;

public class Constants {
	public static final int EVAL_MOVE_MODE =0;
	public static final int DRAG_MODE =1;
	public static final int TURN_MODE =2;
}
