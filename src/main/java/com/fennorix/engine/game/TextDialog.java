/*
 * Shows a paged speech box for a SetDialogAction record. open creates the form named by the
 * record's form ID. setup, given a form and its windows, wraps the text to the window width,
 * strips colour tags into style runs and looks up the speaker name. Paint listeners draw the name,
 * the portrait and two lines per page. A click or key press calls advance, which moves on two
 * lines and closes the form after the last page. setup must precede painting, since only it
 * creates lines and styleRuns.
 */
package com.fennorix.engine.game;

import com.fennorix.toolkit.controls.PointerListener;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.LocalizedText;
import com.fennorix.engine.action2.SetDialogAction;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.Animator;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.engine.ui.widget.LeafItem;
import com.fennorix.engine.ui.widget.PlainWidget;
import com.fennorix.engine.util.ByteConverter;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.graphics.TextMeasurer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextDialog extends PausableAction {

  List lines;
  List styleRuns;
  private int lineIndex;
  /**
   * Count of tag-stripped characters on pages already passed; adding it to an index within a line
   * gives the absolute position that style runs use.
   */
  private int charOffset;
  String speakerName;
  Animator renderer;
  AnimationData resourceSet;
  /**
   * Gates the key check in onUpdate: open sets it, setup clears it, and advance sets it again
   * after the last page.
   */
  private boolean finished;
  private PointerListener turnListener = new TurnListener(this);

  int textX;
  int textY;
  PlainWidget window;
  LeafItem auxWindow;
  FormWidget dialog;
  SetDialogAction textData;

  private List wrapLines(String text, TextMeasurer measurer, int width,
      String wrapChars) {
    List lines = new ArrayList();

    text = extractColorTags(text, styleRuns);

    // Guess for where the next line breaks; each pass sets it to the previous line's length, so
    // findWrapPoint starts near the answer.
    int breakPoint = 1;

    try {
      while (!text.equals("")) {
        int newline = text.indexOf("\n");
        // A newline only ends the line if the text before it fits; otherwise the line is wrapped
        // by width. A newline at index 0 keeps the value 0 and yields an empty line.
        if ((newline > 0) && (measurer.stringWidth(text.substring(0, newline - 1)) >= width)) {
          newline = -1;
        }
        if (newline == -1) {
          // Once the guess passes the text's end, the tail is wrapped only if it is wider than the
          // previous line. Example, with 10-pixel characters and width 100: fifteen letters give a
          // 10-letter line, then the 5-letter tail is taken whole.
          if (breakPoint > text.length()) {
            if (measurer.stringWidth(text) > measurer.stringWidth((CharSequence)lines.get(lines.size() - 1)))
              newline = findWrapPoint(text, width, 1, 1);
            else {
              newline = text.length();
            }
          }
          else {
            newline = findWrapPoint(text, width, breakPoint,
              measurer.stringWidth(text.substring(0, breakPoint)) > width ? -1 : 1);
          }

          // move the break back to the last allowed wrap character
          if (!wrapChars.equals("") && newline < text.length())
          {
            int i = newline;
            do {
              if (wrapChars.indexOf(text.substring(i - 1, i)) != -1) {
                newline = i;
                break;
              }
            } while (--i != 0);
          }
        }
        lines.add(text.substring(0, newline));
        if (newline == text.length()) {
          text = "";
        } else {
          text = text.substring(newline);
          if (text.substring(0, 1).equals("\n")) {
            text = text.substring(1);
          }
        }
        breakPoint = newline;
      }
      return lines;
    }
    catch (Exception re) {
      System.out.println("getSubsection:" + re);
      return lines;
    }
  }

  /**
   * Steps from breakIdx in the given direction to the first index whose prefix fits but one more
   * character would not; an upward search stops at text length. It measures with the inherited
   * textMeasurer, not with the measurer passed to wrapLines.
   */
  private int findWrapPoint(String text, int width, int breakIdx, int direction) {
    if (breakIdx >= text.length()) return breakIdx;
    do
    {
      if ((textMeasurer.stringWidth(text.substring(0, breakIdx)) <= width) &&
        (textMeasurer.stringWidth(text.substring(0, breakIdx + 1)) > width))
        break;
      breakIdx += direction;
    }
    while (breakIdx != text.length());

    return breakIdx;
  }

  /**
   * A tag is [0X, eight hex digits and one more character, and it is closed by [\]. Both markers
   * are removed, and a ScrollState keeps the colour, start and length. Example: [0X11223344]hi[\]
   * becomes hi with a run at 0 of length 2.
   */
  private String extractColorTags(String text, List styleList) {
    int sumLen = 0;
    StringBuffer buf = new StringBuffer(text);

    int tagStart = text.indexOf("[0X");

    for (int i = 0; tagStart != -1; ++i) {
      int colorCodeStart = tagStart + 3;
      int colorCodeEnd = colorCodeStart + 8;
      // Parsed as a long and then cast, so eight-digit values above 7FFFFFFF keep their 32 bits
      // instead of overflowing an int parse.
      int colorCode = (int)Long.parseLong(text.substring(colorCodeStart, colorCodeEnd), 16);

      int tagEnd = text.indexOf("[\\]");

      if (tagEnd != -1) {
        int iSumLen = i * 14;
        buf.delete(sumLen - iSumLen + tagEnd, sumLen - iSumLen + tagEnd + 3);
        buf.delete(sumLen + tagStart - iSumLen, sumLen + (colorCodeEnd + 1) - iSumLen);

        styleList.add(new ScrollState(this, colorCode, sumLen + tagStart - iSumLen,
          tagEnd - colorCodeEnd - 1));

        sumLen += tagStart + (tagEnd + 2 - tagStart);
      }

      text = text.substring(tagEnd + 3);
      tagStart = text.indexOf("[0X");
    }

    return buf.toString();
  }

  static void paintText(TextDialog owner, Graphics graphics) {
    // Mode 0 draws the speaker name in the record's name colour and size, then the lines one row
    // down; mode 1 draws only the lines; other modes draw nothing.
    switch (owner.textData.getMode()) {
      case 0:
        graphics.setColor(owner.textData.getNameColor());
        owner.textMeasurer.setFontSize(owner.textData.getNameFontSize());
        graphics.drawString(owner.speakerName, owner.textX, owner.textY, 20);
        owner.drawLines(graphics, 1);
        break;
      case 1:
        owner.drawLines(graphics, 0);
        break;
      default:
        break;
    }
  }

  static void paintPortrait(TextDialog owner, Graphics graphics, int x, int y) {
    short spriteId = owner.textData.getSpriteId();
    // A value of -1 for the sprite, its template ID or the frame index means no portrait; the
    // template ID picks the animation block.
    if (spriteId != -1) {
      short animationId = owner.controller.getSpriteAt(spriteId).getTemplateId();
      short frameIndex = owner.textData.getFrameIndex();
      if (animationId != -1 && frameIndex != -1) {
        Frame frame = owner.resourceSet.getBlocks()[animationId].getFrames()[frameIndex];
        owner.renderer.update(frame);
        owner.renderer.draw(graphics, frame, x, y, false);
      }
    }
  }

  private void drawLines(Graphics g, int yOffset) {
    // Reset to the window font size on every call, because paintText may have left the name font
    // size set.
    textMeasurer.setFontSize(window.getFontSize());

    int height = textMeasurer.getHeight();
    for (int i = 0; i < 2; ++i) {
      int renderX = textX;

      int row = lineIndex + i;

      if (row < lines.size()) {
        String line = (String)lines.get(row);
        int startY = textY + (yOffset + i) * height;
        int offset = 0;
        if (styleRuns.size() > 0) {
          if (i > 0) {
            offset += i * ((String)lines.get(row - 1)).length();
          }
          int j = 0;
          for (; j < line.length(); ++j) {
            ScrollState state = styleRunAt(j + charOffset + offset);

            // Unstyled characters are gathered up to the next styled position and drawn in one
            // call in the window colour.
            if (state == null)
            {
              g.setColor(window.getForeColor());
              int len = 0;
              for (int k = j + 1; k < line.length(); ++k) {
                if (styleRunAt(k + charOffset + offset) != null) {
                  break;
                }
                ++len;
              }

              String sub = line.substring(j, j + len + 1);
              g.drawString(sub, renderX, startY, 20);
              renderX += textMeasurer.stringWidth(sub);
              j += len;
            } else {
              g.setColor(state.color);
              // A run crossing the line end is clipped, and overflow keeps the spill count; the
              // next row still finds the run by absolute position. Example: a run at 5 of length 4
              // on a 7-character line gives endPos 9 and overflow 2, and draws characters 5 and 6.
              int endPos = state.start + state.length - charOffset - offset;
              if (endPos > line.length()) {
                state.overflow = (endPos - line.length());

                endPos = line.length();
              }

              String sub = line.substring(j, endPos);
              g.drawString(sub, renderX, startY, 20);
              renderX += textMeasurer.stringWidth(sub);

              j += endPos - j - 1;

            }

          }

        }
        else
        {
          g.setColor(window.getForeColor());
          g.drawString(line, renderX, startY, 20);
        }
      }
    }
  }

  /**
   * Linear scan that returns the first run whose half-open range from start to start plus length
   * holds the position, or null if none does.
   */
  private ScrollState styleRunAt(int position)
  {
    Iterator iter = styleRuns.iterator();
    while (iter.hasNext()) {
      ScrollState element = (ScrollState)iter.next();
      if ((position >= element.start) && 
        (position < element.start + element.length)) {
        return element;
      }
    }
    return null;
  }

  final void advance()
  {
    if (this.lines == null) return;
    int end = this.lineIndex + 2;
    for (int i = this.lineIndex; i < end; ++i) {
      if (i >= this.lines.size()) {
        continue;
      }
      this.charOffset += ((String)this.lines.get(i)).length();
    }

    this.lineIndex += 2;

    // Example: with five lines, pages begin at 0, 2 and 4, and the third advance makes lineIndex
    // 6, which closes the form.
    if (this.lineIndex >= this.lines.size()) {
      this.finished = true;
      this.dialog.close();
    }
  }

  // The text state reset when the dialog's form closes (SceneResetListener)
  final void clearLines() {
    this.lines = null;
  }

  final void clearStyleRuns() {
    this.styleRuns = null;
  }

  final void resetTextX() {
    this.textX = 0;
  }

  final void resetTextY() {
    this.textY = 0;
  }

  final void resetCharOffset() {
    this.charOffset = 0;
  }

  final void resetLineIndex() {
    this.lineIndex = 0;
  }

  @Override
  public final void release()
  {
    super.release();

    this.speakerName = null;
    this.dialog = null;
    this.resourceSet = null;
    this.auxWindow = null;
    this.window = null;
    if (this.renderer != null) {
      this.renderer.release();
      this.renderer = null;
    }
    if (this.lines != null) {
      this.lines.clear();
      this.lines = null;
    }

    if (this.styleRuns != null) {
      this.styleRuns.clear();
      this.styleRuns = null;
    }
  }

  public final void setup(FormWidget dialog, PlainWidget window, LeafItem aux)
  {
    this.dialog = dialog;
    this.dialog.removeBasePaintEvent();

    this.dialog.addClosingListener(new SceneResetListener(this));

    this.window = window;
    this.window.addClickListener(this.turnListener);
    this.window.addPaintListener(new ScenePaintListener(this));

    this.auxWindow = aux;
    if (this.auxWindow != null) {
      this.auxWindow.addClickListener(this.turnListener);
      this.auxWindow.removeBasePaintEvent();
      this.auxWindow.addPaintListener(new DialogPaintListener(this, aux));
    }

    this.lineIndex = 0;
    this.textX = this.window.getClientRectangle().x;
    this.textY = this.window.getClientRectangle().y;
    int width = this.window.getClientRectangle().width;
    String text = this.textData.getText();

    // Created before wrapping, because wrapLines fills it while stripping tags.
    this.styleRuns = new ArrayList();
    // Measuring uses the window's font size, the same one drawLines sets, so the wrapped lines fit
    // when drawn.
    this.textMeasurer.setFontSize(this.window.getFontSize());

    this.lines = wrapLines(text, this.textMeasurer, width, "");

    DataRecord[] table = GameFacade.getInstance().getGameDataAddin().getRecords2();
    short id = this.textData.getSpeakerId();
    // Speaker ID -1 means no speaker; any other value indexes the game data records, and that
    // entry must be a LocalizedText.
    if (id != -1) {
      this.speakerName = ((LocalizedText)table[id]).getText();
    }
    else
    {
      this.speakerName = null;
    }
    this.charOffset = 0;
    this.finished = false;
  }

  public final void open(SetDialogAction record) {
    if (this.renderer == null) {
      this.resourceSet = this.controller.getContext().getAnimation();
      this.renderer = new Animator(this.resourceSet);
    }
    this.renderer.reset();

    setPaused(record.getPaused());

    this.textData = record;
    FormWidget dialog = DialogManager.getInstance()
      .createDialog(new StringBuilder(String.valueOf(this.textData.getFormId())).append(".u").toString());
    dialog.showDialog();
    setCloseHandler(dialog);
    this.finished = true;
  }

  @Override
  public final void onUpdate()
  {
    super.onUpdate();
    if (!this.finished) {
      boolean joyEdge = ByteConverter.isKeyPressed(65536);

      if (joyEdge)
        advance();
    }
  }
}
