/*
 * Wraps one All_statement_pojo as a list row that is never a section header, exposing it via a
 * public field and getalldata.
 */
package com.melrivel.profile;

import com.melrivel.pojo.All_statement_pojo;

public class EntryItem implements Item{

    public final All_statement_pojo accountstatement;

    public EntryItem( All_statement_pojo accountstatement) {
        this.accountstatement = accountstatement;
    }

   public All_statement_pojo getalldata()
   {
	   return accountstatement;
   }
   
    @Override
    public boolean isSection() {
        return false;
    }

}
