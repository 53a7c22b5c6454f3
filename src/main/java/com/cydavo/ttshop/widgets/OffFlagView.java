/*
 * Draws a discount tag with Paths: onDraw fills a rectangle over the top two thirds plus
 * topPadding and two triangles below it that leave a V-shaped notch in the bottom edge, then
 * writes valueText and centerText centred in the first and second thirds. onMeasure sizes
 * wrap_content from the bounds of valueText and sets the topPadding that onDraw reads. setTopValue
 * rebuilds valueText as a percentage, may start a FlagAnimation, and asks for new layout and
 * drawing.
 */
package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.cacagoo.R;

/**
 * 用Path构建的图形：折扣标签
 * 
 * 
 */
public class OffFlagView extends View {
	public static final String TAG = OffFlagView.class.getSimpleName();

	private boolean animEnabled;// 动画是否开启
	/**
	 * Holds a color resource id, not a color, since onDraw passes it to getColor. -1 means none,
	 * which leaves the reset paint's black.
	 */
	private int textBackgroundColor = -1;// 上下三角的颜色
	private TextPaint textPaint;// paint对象，画笔
	private Path path;// 画笔路径
	private Rect textBounds;
	private FlagAnimation flagAnimation;

	String valueText = "00%";
	private String centerText = "OFF";
	private int topTitleTextSize = 0;
	private int centerTitleTextSize = 0;
	int topValue;

	private int topPadding;
	private int bottomPadding;
	private int leftPadding;
	private int rightPadding;

	/**
	 * Adds 0.5 before the int cast to round to the nearest pixel, e.g. 10 dp at density 1.75 is
	 * 17.5 + 0.5 = 18.
	 */
	private int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp + 0.5f);
	}

	public OffFlagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public OffFlagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray arr = getContext().obtainStyledAttributes(attrs,
					R.styleable.OffFlagView);
			topTitleTextSize = arr.getDimensionPixelSize(
					R.styleable.OffFlagView_offTopTitleTextSize, 0);
			centerTitleTextSize = arr.getDimensionPixelSize(
					R.styleable.OffFlagView_offCenterTitleTextSize, 0);
			textBackgroundColor = arr.getResourceId(R.styleable.OffFlagView_offTextBackgroundColor, -1);
			animEnabled = arr.getBoolean(R.styleable.OffFlagView_offIsAnim, false);
			arr.recycle();
		}

		textPaint = new TextPaint();
		textBounds = new Rect();
		textPaint.setTextSize(topTitleTextSize);
		textPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);

		path = new Path();
		flagAnimation = new FlagAnimation(this);
		flagAnimation.setDuration(1000);
	}

	/**************************************************************************************
	 * setter & getter.
	 **************************************************************************************/

	public String getCenterText() {
		return centerText;
	}

	public int getCenterTitleTextSize() {
		return centerTitleTextSize;
	}

	public int getTextBackgroundColor() {
		return textBackgroundColor;
	}

	public int getTopTitleTextSize() {
		return topTitleTextSize;
	}

	public int getTopValue() {
		return topValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Example: height 90 gives titleHeight 30, so with topPadding 5 the rectangle ends at y 65
		// and the notch spans y 65 to 90.
		int titleHeight = height / 3;// [0,titleHeight]为第一部分

		// Unset or non-positive sizes become 10 dp and are stored, so the getters return them
		// after the first measure or draw.
		if (topTitleTextSize <= 0)
			topTitleTextSize = dpToPx(getContext(), 10);
		if (centerTitleTextSize <= 0)
			centerTitleTextSize = dpToPx(getContext(), 10);
		textPaint.reset();// 上次绘制的白色文字画笔不留给图形
		if (textBackgroundColor != -1)
			textPaint.setColor(getContext().getResources().getColor(textBackgroundColor));
		textPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);

		path.reset();// 上次绘制的三角形不留在路径里
		path.moveTo(0, 0);// 设置起点
		path.lineTo(width, 0);// 第一条直线的终点，也是第二条直线的起点
		path.lineTo(width, titleHeight * 2 + topPadding);
		path.lineTo(0, titleHeight * 2 + topPadding);
		path.close();
		canvas.drawPath(path, textPaint);

		path.reset();// 把path的内容重置，不能做回退操作
		path.moveTo(0, titleHeight * 2 + topPadding);// 重置起点
		// Left triangle: from the left end of the rectangle's bottom edge to its midpoint and down
		// to the bottom-left corner; the right one mirrors it, and the unfilled gap between them
		// is the notch pointing up to the centre.
		path.lineTo(width / 2, titleHeight * 2 + topPadding);
		path.lineTo(0, height);
		path.close();// 闭合三角形
		canvas.drawPath(path, textPaint);

		path.reset();// 把path的内容重置，不能做回退操作
		path.moveTo(width / 2, titleHeight * 2 + topPadding);// 重置起点
		path.lineTo(width, titleHeight * 2 + topPadding);
		path.lineTo(width, height);
		path.close();// 闭合三角形
		canvas.drawPath(path, textPaint);

		// A second reset drops the shape colour before the white, bold, centred text settings are
		// applied.
		textPaint.reset();
		textPaint.setTextSize(topTitleTextSize);// 设置字体大小
		textPaint.setColor(getContext().getResources().getColor(R.color.white));// 设置画笔颜色
		textPaint.setAntiAlias(true);// 设置画笔的抗锯齿(也可以理解为锯齿效果)
		textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.save();// 保存初始状态
		// Align.CENTER centres the text on x = width/2, and y is the baseline, so the value sits
		// at the middle of the first third plus topPadding, e.g. 15 + 5 = 20 for height 90.
		canvas.translate(width / 2, titleHeight / 2 + topPadding);
		canvas.drawText(valueText, 0, 0, textPaint);
		canvas.restore();

		// The paint keeps its white bold settings; only the size changes for the second line.
		textPaint.setTextSize(centerTitleTextSize);// 设置字体大小
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.save();// 保存初始状态
		// Baseline at the middle of the second third plus topPadding, e.g. 15 + 30 + 5 = 50 for
		// height 90.
		canvas.translate(width / 2, titleHeight / 2 + titleHeight + topPadding);// 移动xy坐标，设定锚点
		canvas.drawText(centerText, 0, 0, textPaint);
		canvas.restore();// 恢复初始状态
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (topTitleTextSize <= 0)// 与onDraw相同的默认字号
			topTitleTextSize = dpToPx(getContext(), 10);

		if (widthSpecMode != MeasureSpec.EXACTLY) {// wrap_content

			textPaint.setTextSize(topTitleTextSize);
			// Values shorter than three characters, such as '5%', are measured as '00%', so the
			// tag keeps at least a two-digit width.
			if (valueText.length() >= 3)
				textPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
			else
				textPaint.getTextBounds("00%", 0, 3, textBounds);
			float textWidth = textBounds.width();
			leftPadding = getPaddingLeft() > 0 ? getPaddingLeft() : dpToPx(
					getContext(), 2);
			rightPadding = getPaddingRight() > 0 ? getPaddingRight()
					: dpToPx(getContext(), 2);
			// Example: text 40 px wide and no padding at density 2 gives 4 + 40 + 4 = 48.
			widthSpecSize = (int) (leftPadding + textWidth + rightPadding);
		}
		if (heightSpecMode != MeasureSpec.EXACTLY) {// wrap_content
			textPaint.setTextSize(topTitleTextSize);
			textPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
			float textHeight = textBounds.height();
			// topPadding, which shifts the shapes and text down in onDraw, is set only here, so
			// with an exact height it stays 0.
			topPadding = (getPaddingTop() > 0 ? getPaddingTop() : dpToPx(
					getContext(), 5));
			bottomPadding = getPaddingBottom();
			// Three text heights plus topPadding twice plus bottom padding: 20 px text, 5 dp at
			// density 2 and no bottom padding give 10 * 2 + 60 + 0 = 80.
			heightSpecSize = (int) (topPadding * 2 + textHeight * 3 + bottomPadding);
		}
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	public void setCenterText(String centerText) {
		this.centerText = centerText;
	}

	public void setCenterTitleTextSize(int centerTitleTextSize) {
		this.centerTitleTextSize = centerTitleTextSize;
	}

	public void setIsAnim(boolean isAnim) {
		this.animEnabled = isAnim;
	}

	public void setTextBackgroundColor(int textBackgroundColor) {
		this.textBackgroundColor = textBackgroundColor;
	}

	public void setTopTitleTextSize(int topTitleTextSize) {
		this.topTitleTextSize = topTitleTextSize;
	}

	public void setTopValue(int topValue) {
		// e.g. 25 becomes '25%'; the new text can change the measured size, hence requestLayout as
		// well as invalidate.
		this.valueText = topValue + "%";
		this.topValue = topValue;
		// Starts only if animEnabled was set before this call, by attribute or setIsAnim.
		if (animEnabled)
			this.startAnimation(flagAnimation);
		requestLayout();
		invalidate();
	}

}
