// Replacement for the badabing library's crash reporter: an uncaught exception starts an e-mail
// with the stack trace to the given address, then goes on to the handler that was there before.
package badabing.lib.handler;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final String subject;
    private final String email;
    private final Thread.UncaughtExceptionHandler previous;

    private ExceptionHandler(Context context, String subject, String email,
                             Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.subject = subject;
        this.email = email;
        this.previous = previous;
    }

    public static void register(Context context, String subject, String email) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second registration replaces the first instead of reporting each crash twice.
        if (current instanceof ExceptionHandler)
            current = ((ExceptionHandler) current).previous;
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionHandler(context.getApplicationContext(), subject, email, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));

        Intent report = new Intent(Intent.ACTION_SEND);
        report.setType("message/rfc822");
        report.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        report.putExtra(Intent.EXTRA_SUBJECT, subject);
        report.putExtra(Intent.EXTRA_TEXT, trace.toString());
        report.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(report);

        if (previous != null)
            previous.uncaughtException(thread, ex);
    }
}
