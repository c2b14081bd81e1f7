/*
 * Builds the DynamicJasper styles the reports share: centred title and subtitle, a boxed column
 * header, and boxed detail cells whose alignment depends on whether the column holds text or
 * numbers. Each getter configures its own StyleBuilder from scratch, so the styles share no
 * settings at run time.
 */
package app.norranix.common.impl.utilimpl;

import java.awt.Color;

import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

/**
 * The styles of the reports built with DynamicJasper: a new Style on each call, so a report may
 * change its copy freely.
 */
public class ReportUtilImpl {

	/**
	 * The largest bold Arial, for the report title.
	 */
	public static Style getHeaderStyle() {
		return new StyleBuilder(false).setFont(Font.ARIAL_BIG_BOLD)
				.setHorizontalAlign(HorizontalAlign.CENTER).build();
	}

	public static Style getSubHeaderStyle() {
		return new StyleBuilder(false).setFont(Font.ARIAL_MEDIUM)
				.setHorizontalAlign(HorizontalAlign.CENTER).build();
	}

	public static Style getColumnHeaderStyle() {
		// The light grey background only paints because the style is opaque; with a transparent
		// mode the header cells would show no fill.
		return new StyleBuilder(false).setFont(Font.ARIAL_MEDIUM_BOLD).setBorder(Border.THIN())
				.setHorizontalAlign(HorizontalAlign.CENTER).setVerticalAlign(VerticalAlign.MIDDLE)
				.setBackgroundColor(Color.LIGHT_GRAY).setTransparency(Transparency.OPAQUE).build();
	}

	/**
	 * Text cells align left.
	 */
	public static Style getTextFieldColumDetailReportStyle() {
		return new StyleBuilder(false).setFont(Font.ARIAL_SMALL).setBorder(Border.THIN())
				.setHorizontalAlign(HorizontalAlign.LEFT).build();
	}

	/**
	 * Number cells align right, so digits of the same place line up down the column.
	 */
	public static Style getNumberFieldColumDetailReportStyle() {
		return new StyleBuilder(false).setFont(Font.ARIAL_SMALL).setBorder(Border.THIN())
				.setHorizontalAlign(HorizontalAlign.RIGHT).build();
	}
}
