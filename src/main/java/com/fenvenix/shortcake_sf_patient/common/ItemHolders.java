/*
 * Small value holders and empty marker classes, each told apart only by its type.
 * GlucoseRefreshEvent, EmptyHolder and SugarMonitorEvent extend RefreshEvent, while
 * PressureMonitorEvent extends PressureRefreshEvent, which is not a RefreshEvent. A check for
 * RefreshEvent therefore matches the first three but neither pressure event.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.graphics.Bitmap;

public class ItemHolders {
	
	public static class StringHolder extends Object{
		private String value;
		
		public StringHolder(String value) {
			this.value = value;
		}
		
		public String getValue() { 
			return value;
		} 
	}

	public static class FriendListChangedEvent extends Object{

	}
	
	public static class GlucoseRefreshEvent extends RefreshEvent{

	}
	
	public static class PressureRefreshEvent extends Object{

	}
	
	public static class BindCardPromptEvent extends Object{

	}
	
	public static class BitmapHolder extends Object{
		private Bitmap bitmap;
		
		public BitmapHolder(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		
		public  Bitmap getBitmap() { 
			return bitmap;
		}
	}
	
	/**
	 * Pairs a label with an image; both are fixed at construction and have only getters.
	 */
	public static class NamedBitmap extends Object{
		private String label;
		private Bitmap image;
		
		public NamedBitmap(String label, Bitmap image) {
			super();
			this.label = label;
			this.image = image;
		}
		
		public  Bitmap getBitmap() { 
			return image;
		}
		
		public  String getLabel() { 
			return label;
		}
	}
	
	public static class EmptyHolder extends RefreshEvent {
	}

	public static class RefreshEvent {
	}

	public static class SugarMonitorEvent extends RefreshEvent {
	}

	public static class PressureMonitorEvent extends PressureRefreshEvent {
	}

}
