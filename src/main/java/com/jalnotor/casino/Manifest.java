package com.jalnotor.casino;

/**
 * Holds permission names prefixed with the com.jalnotor.casino package.
 */
public final class Manifest {

	public static final class permission {
		/**
		 * Permission to register and receive C2D messages (google cloud
		 * messaging)
		 */
		public static final String C2D_MESSAGE = "com.jalnotor.casino.permission.C2D_MESSAGE";
	}

}
