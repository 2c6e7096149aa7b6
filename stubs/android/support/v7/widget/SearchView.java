// Stand-in for the Android support library (not served by any reachable registry):
// a one-line text field that reports each change of its text and each submitted query.
package android.support.v7.widget;

import android.content.Context;
import android.widget.EditText;

public class SearchView extends EditText {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private OnQueryTextListener listener;

    public SearchView(Context context) {
        super(context);
        setSingleLine();
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setOnQueryTextFocusChangeListener(OnFocusChangeListener listener) {
        setOnFocusChangeListener(listener);
    }

    public void setQuery(CharSequence query, boolean submit) {
        setText(query);
        if (submit && listener != null) {
            listener.onQueryTextSubmit(query.toString());
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        setQuery(getText(), true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (listener != null) {
            listener.onQueryTextChange(text.toString());
        }
    }
}
