// Stand-in for the repackaged greenDAO DaoException (see AbstractDao.java), the real one under the repackaged name.
package com.xiaomi.greendao;

public class DaoException extends org.greenrobot.greendao.DaoException {
    /**
     * Only the message constructor is here, while greenDAO's DaoException also has constructors
     * that take a cause.
     */
    public DaoException(String message) {
        super(message);
    }
}
