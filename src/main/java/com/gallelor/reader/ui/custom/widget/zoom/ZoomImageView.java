/*
 * Draws a bitmap that can be panned with one finger and pinch-zoomed with two. onTouchEvent only
 * updates shared state (mode, scale, drag deltas, pinch focus) and calls invalidate; onDraw then
 * picks a drawing routine by mode and rebuilds the Matrix from that state. Drawing starts in
 * MODE_FIT, which fits and centres the bitmap and records minScale. Zoom is then held between
 * minScale and 12 times minScale, and offsets are clamped so the image edges stay outside the view
 * while it is larger than the view.
 */
package com.gallelor.reader.ui.custom.widget.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View {

	public final static int MODE_FIT = 1;

	public final static int MODE_ZOOM_IN = 2;

	public final static int MODE_ZOOM_OUT = 3;

	public final static int MODE_DRAG = 4;

	/**
	 * Written by onTouchEvent and read by onDraw. Nothing here sets it back to MODE_FIT, so
	 * fitting only happens until the first move gesture.
	 */
	private int mode = MODE_FIT;

	// 图片的Bitmap对象
	private Bitmap bitmap;

	// 控件宽度
	private int viewWidth;

	// 控件高度
	private int viewHeight;

	// 最小缩放比例
	private float minScale;

	// 当前缩放比例
	private float scale;

	// 双指操作时缩放比例
	private float scaledRatio;

	// 图片的缩放高度
	private float scaledHeight;

	// 图片的缩放宽度
	private float scaledWidth;

	// 当前图片已平移的X方向位移
	private float translateX;

	// 当前图片已平移的Y方向位移
	private float translateY;

	// 双指操作时焦点位置的X坐标
	private float focusX;

	// 双指操作时焦点位置的Y坐标
	private float focusY;

	// 上次手指移动时的X坐标
	private float lastTouchX = -1;

	// 上次手指移动时的Y坐标
	private float lastTouchY = -1;

	// 单指拖动时X方向移动的距离
	private float deltaX;

	// 单指拖动时Y方向移动的距离
	private float deltaY;

	// 上次两指之间的距离
	private double lastSpacing;

	// 控制图片缩放与位置的变换矩阵
	private Matrix matrix = new Matrix();

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// 获取控件的宽高
			viewWidth = getWidth();
			viewHeight = getHeight();

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			// 按下时不做处理
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// 当两根手指按在屏幕上时，计算两根手指之间的距离
				if (event.getPointerCount() == 2) {
					lastSpacing = spacing(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:

				// 当只有一根手指按在屏幕上，执行拖动操作
				if (event.getPointerCount() == 1) {
					float xMove = event.getX();
					float yMove = event.getY();
					// -1 means there is no previous point. It is set on ACTION_UP and when the
					// second finger lifts, so the first move after that seeds the position and
					// gives a zero delta instead of a jump.
					if (lastTouchX == -1 && lastTouchY == -1) {
						lastTouchX = xMove;
						lastTouchY = yMove;
					}
					mode = MODE_DRAG;

					deltaX = xMove - lastTouchX;
					deltaY = yMove - lastTouchY;
					// A step that would put the left edge right of 0, or the right edge inside the
					// view, is dropped whole rather than shortened. E.g. viewWidth 1080,
					// scaledWidth 2000, translateX -900, deltaX -50: 1080 + 950 = 2030 > 2000, so
					// deltaX becomes 0.
					if (translateX + deltaX > 0) {
						deltaX = 0;
					} else if (viewWidth - (translateX + deltaX) > scaledWidth) {
						deltaX = 0;
					}
					if (translateY + deltaY > 0) {
						deltaY = 0;
					} else if (viewHeight - (translateY + deltaY) > scaledHeight) {
						deltaY = 0;
					}

					invalidate();
					lastTouchX = xMove;
					lastTouchY = yMove;

					// 当两根手指按在屏幕上，判断是进行缩小还是拉伸
				} else if (event.getPointerCount() == 2) {

					updateFocus(event);

					double spacing = spacing(event);
					if (spacing > lastSpacing) {
						mode = MODE_ZOOM_IN;
					} else {
						mode = MODE_ZOOM_OUT;
					}
					// Each move multiplies scale by new spacing over last spacing and then clamps
					// it; e.g. 300 after 250 gives a ratio of 1.2. lastSpacing is updated only
					// when a step is applied, so at a limit the spacing is compared against the
					// value from before the limit.
					if ((mode == MODE_ZOOM_IN && scale < minScale * 12)
							|| (mode == MODE_ZOOM_OUT && scale > minScale)) {
						scaledRatio = (float) (spacing / lastSpacing);
						scale = scale * scaledRatio;
						if (scale > minScale * 12) {
							scale = minScale * 12;
						} else if (scale < minScale) {
							scale = minScale;
						}
						invalidate();
						lastSpacing = spacing;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				lastTouchX = lastTouchY = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The pointer count still includes the finger being lifted, so 2 means one finger
				// remains; clearing the last point makes its next move start a fresh drag.
				if (event.getPointerCount() == 2) {
					lastTouchX = lastTouchY = -1;
				}
				break;
			default:
				break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (mode) {
			case MODE_FIT:
				// 最初加载,让图片按照自适应方法进入
				fitBitmapToView(canvas);
				break;
			case MODE_ZOOM_IN:
				drawZoomed(canvas);
				break;
			case MODE_ZOOM_OUT:
				drawZoomed(canvas);
				break;
			case MODE_DRAG:
				drawDragged(canvas);
				break;
			default:
				canvas.drawBitmap(bitmap, matrix, null);
				break;
		}

	}

	private void drawZoomed(Canvas canvas) {
		// 通过Matrix来要实现图片的放大与缩小
		matrix.reset();
		// 将图片按总缩放比例进行缩放
		matrix.postScale(scale, scale);
		float scaledWidth = bitmap.getWidth() * scale;
		float scaledHeight = bitmap.getHeight() * scale;
		float translateX = 0f;
		float translateY = 0f;
		// 如果当前图片宽度小于屏幕宽度，则按屏幕中心的横坐标进行水平缩放
		if (this.scaledWidth < viewWidth) {
			translateX = (viewWidth - scaledWidth) / 2f;
		}
		// 否则按两指的中心点的横坐标进行水平缩放
		else {
			// Scaling about the pinch focus keeps the bitmap point under the fingers fixed. With
			// translateX -100, ratio 1.1 and focusX 200, the offset becomes -110 - 20 = -130. The
			// point under x 200 is (200 + 100) / scale before and (200 + 130) / (1.1 × scale)
			// after, both 300 / scale.
			translateX = this.translateX * scaledRatio + focusX
					* (1 - scaledRatio);
			// 进行边界检查，保证图片缩放后在水平方向上不会偏离屏幕
			if (translateX > 0) {
				translateX = 0;
			} else if (viewWidth - translateX > scaledWidth) {
				translateX = viewWidth - scaledWidth;
			}
		}
		// 如果当前图片高度小于屏幕高度，则按屏幕中心的纵坐标进行垂直缩放
		if (this.scaledHeight < viewHeight) {
			translateY = (viewHeight - scaledHeight) / 2f;
		}
		// 否则按两指的中心点的纵坐标进行垂直缩放
		else {
			translateY = this.translateY * scaledRatio + focusY
					* (1 - scaledRatio);
			// 进行边界检查，保证图片缩放后在垂直方向上不会偏离屏幕
			if (translateY > 0) {
				translateY = 0;
			} else if (viewHeight - translateY > scaledHeight) {
				translateY = viewHeight - scaledHeight;
			}
		}
		// 缩放后对图片进行偏移，以保证缩放后中心点位置不变
		matrix.postTranslate(translateX, translateY);
		this.translateX = translateX;
		this.translateY = translateY;
		this.scaledWidth = scaledWidth;
		this.scaledHeight = scaledHeight;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	private void drawDragged(Canvas canvas) {
		matrix.reset();
		float translateX = this.translateX + deltaX;
		float translateY = this.translateY + deltaY;
		matrix.postScale(scale, scale);
		matrix.postTranslate(translateX, translateY);
		this.translateX = translateX;
		this.translateY = translateY;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * 对图片进行初始化操作，包括让图片居中，以及当图片大于屏幕宽高的时候对图片进行压缩。
	 */
	private void fitBitmapToView(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			// 原图的宽与高
			int rawWidth = bitmap.getWidth();
			int rawHeight = bitmap.getHeight();
			// A bitmap that fits both ways is enlarged by the smaller fill ratio. A ratio stays 0
			// when that side already equals the view, wins the comparison, and falls back to 1.
			// E.g. 500x800 in 1000x1000 gives ratios 2 and 1.25, scale 1.25, size 625x1000 and
			// offset (187.5, 0).
			if (rawWidth <= viewWidth && rawHeight <= viewHeight) {
				scale = 1;
				float widthScale = 0;
				if (rawWidth < viewWidth) {
					widthScale = viewWidth / (1.0f * rawWidth);
				}
				float heightScale = 0;
				if (rawHeight < viewHeight) {
					heightScale = viewHeight / (1.0f * rawHeight);
				}
				if (widthScale < heightScale) {
					scale = widthScale;
				} else {
					scale = heightScale;
				}
				if (scale == 0) {
					scale = 1;
				}
				// 设置缩放比例
				matrix.postScale(scale, scale);
				float translateX = (viewWidth - (bitmap.getWidth() * scale)) / 2f;
				float translateY = (viewHeight - (bitmap.getHeight() * scale)) / 2f;
				// 让图片位于屏幕中心
				matrix.postTranslate(translateX, translateY);
				this.translateX = translateX;
				this.translateY = translateY;
				this.minScale = scale;
				this.scale = scale;
				this.scaledWidth = rawWidth * scale;
				this.scaledHeight = rawHeight * scale;
			} else {
				// 比较横坐标差值和纵坐标差值哪个更大
				int dx = rawWidth - viewWidth;
				int dy = rawHeight - viewHeight;

				// Otherwise the side with the larger pixel excess is fitted and the other side is
				// centred. E.g. 2000x1500 in 1080x1920: dx 920 > dy -420, scale 0.54, height 810,
				// translateY 555.
				if (dx > dy) {
					// 横向较长的图片
					float scale = viewWidth / (1.0f * rawWidth);
					matrix.postScale(scale, scale);
					float translateY = (viewHeight - (rawHeight * scale)) / 2f;
					matrix.postTranslate(0, translateY);
					this.translateY = translateY;
					this.minScale = scale;
					this.scale = scale;
				} else {
					// 纵向较长的图片
					float scale = viewHeight / (1.0f * rawHeight);
					matrix.postScale(scale, scale);
					float translateX = (viewWidth - (rawWidth * scale)) / 2f;
					matrix.postTranslate(translateX, 0);
					this.translateX = translateX;
					this.minScale = scale;
					this.scale = scale;
				}
				this.scaledWidth = rawWidth * minScale;
				this.scaledHeight = rawHeight * minScale;
			}
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * 计算两根手指之间的距离
	 */
	private double spacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两根手指之间中心点的坐标
	 */
	private void updateFocus(MotionEvent event) {
		float x1 = event.getX(0);
		float y1 = event.getY(0);
		float x2 = event.getX(1);
		float y2 = event.getY(1);
		focusX = (x1 + x2) / 2;
		focusY = (y1 + y2) / 2;
	}

}
