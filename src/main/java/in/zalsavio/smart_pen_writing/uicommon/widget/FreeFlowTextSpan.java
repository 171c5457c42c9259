/*
 * A clickable text span that only carries an integer index, readable through getIndex; its click
 * handler does nothing.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class FreeFlowTextSpan extends ClickableSpan {

    private int index;

    public FreeFlowTextSpan(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }


    @Override
    public void onClick(@NonNull View view) {
    }
}
