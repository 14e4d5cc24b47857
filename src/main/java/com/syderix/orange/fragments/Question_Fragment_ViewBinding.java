/*
 * Connects a Question_Fragment to its layout. The constructor finds ten views by id under a root
 * view, checks each one's type and stores it in a field of the fragment. unbind sets those same
 * fields back to null and drops the fragment reference. Each binding can be unbound only once,
 * because a second unbind finds no fragment and throws.
 */
package com.syderix.orange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderix.orange.im.R;

public class Question_Fragment_ViewBinding<T extends Question_Fragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public Question_Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another class. A bad layout fails here rather than later through a null field.
        target.questionsRg1 = Utils.findRequiredViewAsType(source, R.id.questions_rg1, "field 'questionsRg1'", RadioGroup.class);
        target.questionsRg2 = Utils.findRequiredViewAsType(source, R.id.questions_rg2, "field 'questionsRg2'", RadioGroup.class);
        target.questionsA = Utils.findRequiredViewAsType(source, R.id.questions_a, "field 'questionsA'", RadioButton.class);
        target.questionsB = Utils.findRequiredViewAsType(source, R.id.questions_b, "field 'questionsB'", RadioButton.class);
        target.questionsC = Utils.findRequiredViewAsType(source, R.id.questions_c, "field 'questionsC'", RadioButton.class);
        target.questions2 = Utils.findRequiredViewAsType(source, R.id.questions_2, "field 'questions2'", TextView.class);
        target.questions2a = Utils.findRequiredViewAsType(source, R.id.questions_2a, "field 'questions2a'", RadioButton.class);
        target.questions2b = Utils.findRequiredViewAsType(source, R.id.questions_2b, "field 'questions2b'", RadioButton.class);
        target.questions2c = Utils.findRequiredViewAsType(source, R.id.questions_2c, "field 'questions2c'", RadioButton.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.questions, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.questionsRg1 = null;
        target.questionsRg2 = null;
        target.questionsA = null;
        target.questionsB = null;
        target.questionsC = null;
        target.questions2 = null;
        target.questions2a = null;
        target.questions2b = null;
        target.questions2c = null;
        target.textView = null;

        // Cleared last, after the fields, so that a second unbind hits the null check above.
        this.target = null;
    }
}
