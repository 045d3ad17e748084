/*
 * TextRange that can also hold the mention's text, either set directly or supplied on demand by a
 * TextProvider; both stay null until their setters are called.
 */
package com.gm88.v2.view.mention.span;

public class MentionRange extends TextRange {

    private TextProvider provider;

    private CharSequence text;

    public MentionRange(int start, int end) {
        super(start, end);
    }

    public TextProvider getProvider() {
        return provider;
    }

    public CharSequence getText() {
        return text;
    }

    public void setProvider(TextProvider provider) {
        this.provider = provider;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public interface TextProvider {
        CharSequence getText();
    }


}
