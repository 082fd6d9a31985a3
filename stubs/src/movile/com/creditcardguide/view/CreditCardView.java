// Stand-in for creditcardguide's CreditCardView (not served by any registry here): draws a card face with its number, owner, expiry date and issuer.
package movile.com.creditcardguide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import movile.com.creditcardguide.model.IssuerCode;

public class CreditCardView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mNumber = "", mOwner = "", mExpDate = "";
    private IssuerCode mIssuer = IssuerCode.OTHER;

    public CreditCardView(Context context) {
        this(context, null);
    }

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextNumber(String number) {
        mNumber = number;
        invalidate();
    }

    public void setTextLabelOwner(String owner) {
        mOwner = owner;
        invalidate();
    }

    public void setTextExpDate(String expDate) {
        mExpDate = expDate;
        invalidate();
    }

    public void chooseFlag(IssuerCode issuer) {
        mIssuer = issuer;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 54 / 86, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), pad = w / 14;
        mRect.set(0, 0, w, h);
        mPaint.setColor(Color.parseColor("#2C326E"));
        canvas.drawRoundRect(mRect, pad / 2, pad / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(h / 10);
        // The issuer is drawn as its enum name in text, where the library's view shows the
        // issuer's logo.
        canvas.drawText(mIssuer.name(), w - pad - mPaint.measureText(mIssuer.name()), pad + h / 10, mPaint);
        mPaint.setTextSize(h / 8);
        canvas.drawText(mNumber, pad, h * 0.6f, mPaint);
        mPaint.setTextSize(h / 11);
        canvas.drawText(mOwner, pad, h - pad, mPaint);
        canvas.drawText(mExpDate, w - pad - mPaint.measureText(mExpDate), h - pad, mPaint);
    }
}
