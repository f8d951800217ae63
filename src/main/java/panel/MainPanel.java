/*
 * Shows a blocking text-entry panel with a prompt label, one text box and two buttons, and returns
 * the entered string. A constructor calls init to build and centre the controls and to register
 * the panel as its own listener. show() then loops on super.show() until componentAction sets
 * end_. Pressing btn checks the text for length, prohibited characters and emptiness, and shows a
 * warning dialog on failure. Any other pressed component ends the loop with null. The setters
 * change the prohibited set, the item name in the empty-input warning, and whether changed text
 * keeps a trailing \b.
 */
package panel;

import ralrarex.android.panel.Button;
import ralrarex.android.panel.Component;
import ralrarex.android.panel.FepPanel;
import ralrarex.android.panel.Label;
import ralrarex.android.panel.TextBox;
import ralrarex.android.ui.Dialog;
import ralrarex.android.util.Language;
import ralrarex.android.util.StringUtil;

public class MainPanel extends FepPanel
{
	private Button btn,btn2;
	private Label lbl1;
	private TextBox txtBox;
	private boolean end_;
	public String result_;
	public String defaultText_;
	private char[] prohibition_=new char[]{'/','|','<','>'};
	public String originalText_;
	private String itemName_="名前";
	private int maxLength_;
	private boolean endMark_=true;
	
	public MainPanel()
	{
	}


	public MainPanel(String message,String defaultText)
	{
		// The length limit defaults to 14, as measured by getStringLength.
		init(message,defaultText,14);
	}
	
	public MainPanel(String message,String defaultText,int length)
	{
		init(message,defaultText,length);
	}
	
	private void init(String message,String defaultText,int length)
	{
		originalText_=defaultText;
		maxLength_=length;
		lbl1=new Label(message);

		txtBox=new TextBox(defaultText,20,1,0);
		btn=new Button("決定");
		btn2=new Button("戻る");
		// defaultText_ holds the text box's own text, which is later compared against to detect an
		// unedited entry, while originalText_ keeps the string passed in.
		defaultText_=txtBox.getText();
		
		setLayoutManager(null);
		lbl1.setLocation(getWidth()/2-lbl1.getWidth()/2,getHeight()/2-lbl1.getHeight()-16);
		txtBox.setLocation(getWidth()/2-txtBox.getWidth()/2,getHeight()/2-16+4);
		btn.setLocation(getWidth()/2-btn.getWidth()-4,getHeight()/2+txtBox.getHeight()-16+8);
		btn2.setLocation(getWidth()/2+4,getHeight()/2+txtBox.getHeight()-16+8);
		this.add(lbl1);
		this.add(txtBox);
		this.add(btn);
		this.add(btn2);
		this.setComponentListener(this);
	}
	
	public String show()
	{
		FepPanel.Display.setCurrent(this);
		setSoftLabel(SOFT_KEY_1, "");
		setSoftLabel(SOFT_KEY_2, "");
		// Reset here so the panel can be shown again after an earlier close.
		end_=false;
		while(!end_)
		{
			super.show();
			
			try
			{
				Thread.sleep(1);
			}
			catch(InterruptedException e)
			{
				
			}
			Thread.yield();
		}
		return result_;
	}
	public void componentAction(Component c,int type,int param)
	{
		// Only BUTTON_PRESSED is handled; other event types are ignored.
		if(type!=BUTTON_PRESSED)
		{
			return;
		}
		if(c==btn)
		{
			String message=txtBox.getText().replace('\n',' ');
			int error=0;
			
			// The checks run in order and each later failure overwrites error, so empty input (3)
			// beats a prohibited character (2), which beats excess length (1).
			if(this.getStringLength(message)>maxLength_)
			{
				error=1;
			}
			for(int i=0;i<prohibition_.length;i++)
			{
				if(message.indexOf(prohibition_[i])!=-1)
				{
					error=2;
					break;
				}
			}
			if(message.length()==0)
			{
				error=3;
			}
			if(error==0)
			{
				result_=message;
				// Unedited text returns originalText_ unmarked, while edited text gets a trailing
				// \b, so "cat" becomes "cat\b"; the \b is stripped again after setEndMark(false).
				if(result_.equals(defaultText_))
				{
					result_=originalText_;
				}
				else
				{
					result_+="\b";
				}
				if(!endMark_&&result_.endsWith("\b"))
				{
					result_=result_.substring(0,result_.length()-1);
				}
				end_=true;
			}
			else if(error==1)
			{
				int maxLength=maxLength_;
				if(Language.japanese())
				{
					// Under Japanese the limit shown in the warning is halved, so 14 becomes 7,
					// but the check above still uses maxLength_.
					maxLength=maxLength_/2;
				}
				Dialog dg=new Dialog(Dialog.DIALOG_WARNING,"ﾒｯｾｰｼﾞ");
				dg.setText(StringUtil.replace(Language.translateText("全角<0>文字以内にして下さい"),String.valueOf(maxLength)));
				dg.show();
			}
			else if(error==2)
			{
				Dialog dg=new Dialog(Dialog.DIALOG_WARNING,"ﾒｯｾｰｼﾞ");
				// Builds a space-separated list, so the default set gives "/ | < >".
				String characters="";
				for(int i=0;i<prohibition_.length;i++)
				{
					if(characters.length()>0)
					{
						characters+=" ";
					}
					characters+=prohibition_[i];
				}
				dg.setText(StringUtil.replace(Language.translateText("システムの都合上 <0> は使えません"),characters));
				dg.show();
			}
			else if(error==3)
			{
				Dialog dg=new Dialog(Dialog.DIALOG_WARNING,"ﾒｯｾｰｼﾞ");
				dg.setText(StringUtil.replace(Language.translateText("<0>を入力して下さい"),itemName_));
				dg.show();
			}
			return;
		}
		else
		{
			// btn2 or any other pressed component ends the loop with a null result.
			result_=null;
			end_=true;
		}
	}
	public void setProhibition(char[] c)
	{
		if(c==null)
		{
			// Null leaves an empty set, so no character is rejected.
			prohibition_=new char[0];
		}
		else
		{
			prohibition_=new char[c.length];
			System.arraycopy(c,0,prohibition_,0,c.length);
		}
	}
	public void setItemName(String s)
	{
		itemName_=s;
	}
	public void setEndMark(boolean b)
	{
		endMark_=b;
	}
}
