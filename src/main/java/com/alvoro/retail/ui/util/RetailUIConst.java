package com.alvoro.retail.ui.util;

/**
 * RetailUI Definition
 */
/**
 * @ingroup RetailUI-Utils
 * @class RetailUIConst
 *
 * constants which are commonly used in this retail ui library.
 */

public class RetailUIConst {
    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static int NO_ANIMATION = -1; ///< there's no animation for fragment transition animation
    public static final String ARGUMENTS_MODEL = "ARGUMENTS_MODEL"; ///< argument model

    /**
     * Passed to the fragment animator hooks to tell how the transition reached the fragment.
     */
    public enum TransactionDir {
        TRANSACTION_DIR_NONE,           ///< there's no transition direction in this time.
        TRANSACTION_DIR_FORWARD,        ///< go forward
        TRANSACTION_DIR_BACKWARD,       ///< go backward
        TRANSACTION_DIR_FORWARD_ADD,    ///< go forward and keep the current fragment
        TRANSACTION_DIR_BACKWARD_ADD,   ///< go backward and keep the current fragment
        TRANSACTION_DIR_CREATE_NOTES,   ///< quick notes is created
    }

}
