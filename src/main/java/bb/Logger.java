package bb;

/** The app's debug log under this package's name too; the body is logging.Logger's. */
public class Logger extends logging.Logger {
}
