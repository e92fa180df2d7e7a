/*
 * Unit tests that fix how LayoutStyle fills, changes and combines its fields, run against a
 * LayoutHost with no members. create fills defaults that the plain constructor leaves null.
 * mergeFrom keeps the target's value wherever the source's is null. copyFrom writes the source's
 * nulls over the defaults and leaves the tag null. Some setters and reset or enable calls change
 * more or less than their names suggest.
 */
package com.priledor.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LayoutStyleTest {
	private final LayoutHost host = new LayoutHost() {
	};

	@Test
	public void createFillsTheDefaultsThePlainConstructorLeavesUnset() {
		LayoutStyle style = LayoutStyle.create(host);
		assertSame(SizeMode.DEFAULT_WIDTH, style.widthMode);
		assertSame(SizeMode.DEFAULT_MAX_HEIGHT, style.maxHeightMode);
		assertSame(SizeMode.NONE, style.spaceLeftMode);
		assertSame(SizeMode.NONE, style.maxSize);
		// After create, scaleX is 0, not 1; the reset test below relies on this.
		assertEquals(0f, style.scaleX, 0f);
		assertEquals(Integer.valueOf(1), style.flexGrow);
		assertEquals(Integer.valueOf(0), style.order);
		assertFalse(style.isVisible());
		assertEquals(-1, style.zIndex);
		LayoutStyle plain = new LayoutStyle(host);
		assertNull(plain.widthMode);
		assertNull(plain.flexGrow);
		assertEquals(-1, plain.zIndex);
	}

	@Test
	public void setSpaceRejectsNegativeAndSharesOneSizeOnAllSides() {
		LayoutStyle style = LayoutStyle.create(host);
		// A rejected negative size leaves every space mode as it was: still NONE.
		assertThrows(IllegalArgumentException.class, () -> style.setSpace(-1f));
		assertSame(SizeMode.NONE, style.spaceTopMode);
		style.setSpace(8f);
		assertTrue(style.spaceLeftMode instanceof FixedSize);
		// All four sides share one FixedSize object, not four equal ones.
		assertSame(style.spaceLeftMode, style.spaceTopMode);
		assertSame(style.spaceLeftMode, style.spaceRightMode);
		assertSame(style.spaceLeftMode, style.spaceBottomMode);
		// Zero is accepted, and the setter returns the style itself, so calls can be chained.
		assertSame(style, style.setSpace(0f));
	}

	@Test
	public void mergeFromKeepsWhereTheSourceIsUnsetAndCopyFromOverwrites() {
		LayoutStyle source = new LayoutStyle(host).setStartSize(4f);
		source.visible = true;
		source.tag = "source";

		LayoutStyle merged = LayoutStyle.create(host);
		merged.mergeFrom(source);
		// A null source is skipped without error.
		merged.mergeFrom(null);
		assertSame(source.startSize, merged.startSize);
		assertTrue(merged.isVisible());
		// widthMode and flexGrow are null in the source, so the merged style keeps create's values
		// for them.
		assertSame(SizeMode.DEFAULT_WIDTH, merged.widthMode);
		assertEquals(Integer.valueOf(1), merged.flexGrow);

		LayoutStyle copied = LayoutStyle.create(host);
		copied.copyFrom(source);
		assertSame(source.startSize, copied.startSize);
		// copyFrom writes the source's null widthMode and flexGrow over create's defaults, yet the
		// tag ends null although the source's tag is "source".
		assertNull(copied.widthMode);
		assertNull(copied.flexGrow);
		assertNull(copied.getTag());
		assertEquals(-1, copied.zIndex);
	}

	@Test
	public void resetAndEnableCalls() {
		LayoutStyle style = LayoutStyle.create(host);
		// resetScaleX sets scaleX from create's 0 to 1 and leaves scaleY at 0; resetScale then
		// sets scaleY to 1 as well.
		style.resetScaleX();
		assertEquals(1f, style.scaleX, 0f);
		assertEquals(0f, style.scaleY, 0f);
		style.resetScale();
		assertEquals(1f, style.scaleY, 0f);

		style.flexGrow = 0;
		style.enableGrow();
		assertEquals(Integer.valueOf(1), style.flexGrow);
		style.enableShrink();
		assertEquals(Integer.valueOf(1), style.flexShrink);
		// After enableGrow and enableShrink, order has gone from create's 0 to 1, though neither
		// name mentions it.
		assertEquals(Integer.valueOf(1), style.order);
	}
}
