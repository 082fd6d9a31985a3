/*
 * Declares a one-method callback that hands its implementer three int values.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Tools_Onclick {

    void onMethodCallback(int toolId, int selectedTool, int index);
}
