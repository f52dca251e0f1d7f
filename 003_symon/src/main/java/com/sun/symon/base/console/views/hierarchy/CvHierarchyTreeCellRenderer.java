/*
 * Renders each hierarchy tree node as a label. The text comes from the tree; the icon, enabled
 * state, alarm-status tooltip, italic font for soft group links and cut-pending state come from
 * the node's CvHierarchyData. getTreeCellRendererComponent configures the one shared label for a
 * cell, and paint then draws it. Painting fills the background behind the text, or the whole cell,
 * in a selection or parent color, and adds a dashed rectangle around entries with a pending cut.
 * The preferred size is measured from font metrics and grows a remembered icon size, so rows
 * without an icon reserve the width of the widest icon seen so far.
 */
package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMHierarchyViewData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/*
*****
Cell Renderer: To identify the nodes with links and icons
*****
*/
public class CvHierarchyTreeCellRenderer extends JLabel
	implements TreeCellRenderer
{
        /**
         * Copied from the sel argument of the last configured cell and read by paint.
         */
        protected boolean selected;
        /**
         * Reset for every cell and set only when its data reports a pending cut; paint then draws
         * the dashed border.
         */
        protected boolean cutPending;
        /**
         * Largest icon width and height met so far, both starting at 24; used as the icon space
         * for text-only cells.
         */
        protected int guessedIconWidth = 24;
        protected int guessedIconHeight = 24;
        /**
         * The italic and normal fonts start as a 12-point italic sans serif and the label's
         * current font; setFont replaces both.
         */
        protected Font MyItalicFont = new Font( "SansSerif", Font.ITALIC, 12 );
        protected Font MyNormalFont = this.getFont();

        /**Constructor
         * @param MyFont The Font to use for this cell renderer
         */
        public CvHierarchyTreeCellRenderer( Font MyFont )
        {
                super ();

                // A null font keeps the defaults; this calls the overriding setFont, which records
                // the font and derives its italic variant.
                if ( MyFont != null )
                        setFont( MyFont );
        }

	/**
	 * Draws a dashed line.
	 * @param g The graphics
	 * @param x1 X coordinate of the starting point
	 * @param y1 Y coordinate of the starting point
	 * @param x2 X coordinate of the ending point
	 * @param y2 Y coordinate of the ending point
	 * @param start Whether the first dash is drawn.
	 */
	private void drawDashedLine ( Graphics g, int x1, int y1, int x2, int y2,
			boolean start )
	{
		// Only axis-aligned lines are drawn: when deltaX is nonzero, y2 is ignored and the line
		// runs horizontally at y1.
		int deltaX = x2-x1;
		int deltaY = y2-y1;
		// Dashes and gaps alternate in 4-pixel steps, the last step shortened to what remains. For
		// example, a vertical run of 10 from y 0 with start true draws 0 to 4, skips 4 to 8 and
		// draws 8 to 10.
		int dashSize = 4;

		// A zero-length line, with both deltas zero, falls into this branch and draws nothing
		// because neither loop runs.
		if ( deltaX == 0 ) {
			if (deltaY > 0 ) {
				while ( deltaY > 0 ) {
					if ( deltaY <= dashSize ) {
						dashSize = deltaY;
					}
					if ( start == true )
						g.drawLine ( x1, y1, x1, y1+dashSize );

					deltaY -= dashSize;
					y1 += dashSize;
					start = (start==true ? false : true);
				}
			} else {
				while ( deltaY < 0 ) {
					if ( deltaY >= -(dashSize) )
						dashSize = -deltaY;

					if ( start == true )
						g.drawLine ( x1, y1, x1, y1-dashSize );

					deltaY += dashSize;
					y1 -= dashSize;
					start = (start==true ? false : true);
				}
			}
		} else {
			if ( deltaX > 0 ) {
				while ( deltaX > 0 ) {
					if ( deltaX <= dashSize ) {
						dashSize = deltaX;
					}
					if ( start == true )
						g.drawLine ( x1, y1, x1+dashSize, y1);

					deltaX -= dashSize;
					x1 += dashSize;
					start = (start==true ? false : true);
				}
			} else {
				while ( deltaX < 0 ) {
					if ( deltaX >= -(dashSize) )
						dashSize = -(deltaX);

					if ( start == true )
						g.drawLine ( x1, y1, x1-dashSize, y1 );

					deltaX += dashSize;
					x1 -= dashSize;
					start = (start==true ? false : true);
				}
			}

		}
	}


        /** Overrides the method getMinimumSize() of
          * JComponent.
          *
          * @return  Dimension
          */
        public Dimension getMinimumSize()
        {
                // Reports the preferred size as the minimum as well.
                Dimension minDmns = getPreferredSize();

                return minDmns;
        }

        /** Overrides the method getPreferredSize() of
          * JComponent
          *
          * @return  Dimension
          */
        public Dimension getPreferredSize()
        {
                // Measured with the label's current font through default toolkit metrics, so the
                // cell must already be configured with its text and icon.
                Dimension preferredSize = super.getPreferredSize();

                if ( preferredSize != null )
                {
                        String text = getText();
                        Icon icon = this.getIcon();

                        // With text and icon, width is icon width + icon-text gap + text width +
                        // 8, and height is the larger of text height and icon height (at least the
                        // guessed height). For example, an icon 16 wide, gap 4 and text 60 give
                        // 88.
                        if ( ((text != null) && (icon != null)))
			{
                                Font font = this.getFont();
                                Toolkit toolkit = Toolkit.getDefaultToolkit();
                                FontMetrics fm =
						toolkit.getFontMetrics( font );
                                int textWidth = fm.stringWidth( text );
                                int textHeight = fm.getHeight () ;
                                int iconWidth = icon.getIconWidth();
                                int iconHeight =
						Math.max( guessedIconHeight,
						icon.getIconHeight() );
				// get width and height for text
                                int MyWidth = iconWidth
					+ getIconTextGap() + textWidth;
                                int MyHeight = Math.max( iconHeight, textHeight );
                                preferredSize =
					new Dimension( MyWidth + 8, MyHeight );
                                // Remember the largest icon seen so that text-only cells reserve
                                // matching space.
                                guessedIconWidth =
					Math.max( guessedIconWidth, iconWidth );
                                guessedIconHeight =
					Math.max( guessedIconHeight, iconHeight );
                        }
                        else if ( ((text != null) && (icon ==null)))
                        {
                                Font font = this.getFont();
                                Toolkit toolkit = Toolkit.getDefaultToolkit();
                                FontMetrics fm =
					toolkit.getFontMetrics( font );
                                int textWidth = fm.stringWidth( text );
                                int textHeight = fm.getHeight () ;
				// assume next image will have same width
                                int MyWidth =
					guessedIconWidth + 4 + textWidth;
                                int MyHeight =
					Math.max( guessedIconHeight, textHeight );
                                preferredSize =
					new Dimension( MyWidth+8, MyHeight );
                        }
                        else
                        {
                                // Without text, only 8 pixels are added to the superclass width.
                                preferredSize =
					new Dimension( preferredSize.width+8,
					preferredSize.height );
                        }
                }

                return preferredSize;
        }

        /** Implementation of the abstract method
          * getTreeCellRendererComponent() of the TreeCellRenderer interface.
          *
          * @param leaf Whether the target node is a leaf.
          * @param row The number of the row containing the target node.
          * @return  Component
          * @see     Component
          * @see     TreeCellRenderer
          */
        public Component getTreeCellRendererComponent ( JTree tree,
				Object value,
				boolean sel,
				boolean expanded,
				boolean leaf,
				int row,
				boolean hasFocus )
        {
		CvHierarchyData hierarchyData = null;
                // Convert the value to text for viewing
                String text =
				tree.convertValueToText( value, sel,
				expanded, leaf, row, hasFocus );
                // For a DefaultMutableTreeNode this yields its user object's string, which for
                // CvHierarchyData is the name.
                setText( text );

                // Set the current icon
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                Object object = node.getUserObject();

                // Reset first because the same label renders every cell; without it a cut-pending
                // border would carry over to the next cell.
                cutPending = false;
		if(object==null){
                        setIcon(null);
                        // Use the standard font to render the icon.
                        super.setFont( MyNormalFont );
                }else{
			hierarchyData = (CvHierarchyData)object;
	                setIcon( (Icon)hierarchyData.getIconImage() );
        	        if ( hierarchyData.isEnabled() == true )
                        	setEnabled (true);
	                else
        	                setEnabled (false);
			// The tree must be a CvHierarchyTree, since the cast is needed to read its tooltip
			// setting.
			CvHierarchyTree mytree=(CvHierarchyTree)tree;
                        // The tooltip shows only while the data's overIconFlag is set and tooltips
                        // are enabled. The status text is requested with a newline argument, and a
                        // placeholder is shown before any status arrives.
                        if ( hierarchyData.overIconFlag == true && mytree.isToolTipEnabled() == true )
                        {
                                SMAlarmStatusData alarmStatusInfo = null;
				alarmStatusInfo = ((SMHierarchyViewData)hierarchyData).getAlarmStatusInfo();
                                if(alarmStatusInfo!=null) 
                                        setToolTipText
                                                (alarmStatusInfo.getStatusInToolTip("\n"));
                                else
                                        setToolTipText("Awaiting status...");
                        }
                        else
                                setToolTipText( null );

			if (hierarchyData.getCutPending())
				cutPending = true;

	                // super.setFont is called because this class's setFont only stores fonts
	                // without applying them to the label.
	                if ( ((SMHierarchyViewData)hierarchyData).getIsSoftGroupLink() )
        	                super.setFont( MyItalicFont );
                	else
	                        super.setFont( MyNormalFont );
		}

                // Remember the selection 
                selected = sel;

                return this;
        }

        /** Overrides the superclass method
          * @param g  Graphics object to work with
          *
          * @return  None
          * @see     Graphics
          */

        public void paint( Graphics g ){
                
                Icon icon = getIcon();
                  
                Color bc;

                // Selected cells use white text on dark blue. Others take the parent's background,
                // or the label's own when there is no parent, and use white text only on black.
                if ( selected == true ){
                        setForeground ( Color.white );  
                        bc = Color.blue.darker().darker(); 
                        
                }
                
                else{
                        Color c;
                        if ( getParent() != null ) {
                                c = getParent().getBackground();
			}else{
				c = getBackground();
			}
                        bc = c;
                        if ( c.equals ( Color.black ) )
                                setForeground( Color.white );
                        else
                                setForeground( Color.black );
                }
                g.setColor( bc );
                
                // offset stays 0 unless an enabled cell has both icon and text. In that case only
                // the area right of the icon and gap is filled, leaving the icon on the tree's
                // background; for example, a 16-pixel icon with gap 4 fills from x 20.
                int offset = 0;

                int height = super.getHeight();

                // With an icon, fill the background behind the text only
                if ( ( icon!=null && this.getText()!=null ) && isEnabled() == true ) 
                {
                        offset = icon.getIconWidth() + getIconTextGap();
                        g.fillRect ( offset, 0, getWidth()+1-offset, height-1 );
                }
                else 
                {
                        // Otherwise the whole cell is filled, one pixel past its width and height.
                        g.fillRect ( offset, offset, getWidth()+1, height+1 );
                }

                // This should take care of the painting an icon and text
                super.paint( g );
	
		// The dashed rectangle is drawn after the label so it lies on top; each of the four sides
		// starts with a dash at its starting corner.
		if (cutPending == true){
			Dimension size = getSize();
			g.setColor( Color.black );
			drawDashedLine( g, 0, size.height-1, size.width-1, size.height-1, true);
			drawDashedLine( g, size.width-1, size.height-1, size.width-1, 0, true);
			drawDashedLine( g, size.width-1, 0, 0, 0, true);
			drawDashedLine( g, 0, 0, 0, size.height-1, true);
		}
        }


        /**
         * Overrides JLabel.setFont without calling it: the font is only stored as the normal font,
         * with an italic of the same family and size derived from it, and
         * getTreeCellRendererComponent applies one of them per cell. The font must not be null,
         * since its name and size are read.
         */
        public void setFont(Font font)
        {
                MyNormalFont = font;
                MyItalicFont =
			new Font( font.getName(), Font.ITALIC, font.getSize() );
        }

}
