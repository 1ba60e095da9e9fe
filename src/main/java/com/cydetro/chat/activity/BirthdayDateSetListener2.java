/*
 * Turns the date picked in a date dialog into a yyyy-MM-dd birthday string, shows it, stores it in
 * the registration parameters when they exist, and re-checks whether the form can be submitted.
 */
package com.cydetro.chat.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener
{
    final RegisteEditProfileActivity activity;
    
    BirthdayDateSetListener2( final RegisteEditProfileActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDateSet( final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth )
    {
        String month = null;
        // The picker's month is zero-based, so one is added before padding, and single-digit
        // values get a leading zero.
        if ( monthOfYear + 1 < 10 )
        {
            month = String.valueOf( 0 ) + ( monthOfYear + 1 );
        }
        else
        {
            month = String.valueOf( monthOfYear + 1 );
        }
        String day = null;
        if ( dayOfMonth < 10 )
        {
            day = String.valueOf( 0 ) + dayOfMonth;
        }
        else
        {
            day = String.valueOf( dayOfMonth );
        }
        // For example, year 1990 with monthOfYear 2 and dayOfMonth 5 gives 1990-03-05.
        activity.birthdayText = new StringBuilder().append( year )
                .append( "-" )
                .append( month )
                .append( "-" )
                .append( day )
                .toString();
        activity.titleView.setText( activity.birthdayText );
        // The text and the submit state are updated either way, but params is written only when it
        // exists.
        if ( activity.params != null )
        {
            activity.params.put( "registe_params_birthday", activity.birthdayText );
        }
        activity.updateSubmitState();
    }
}
