// Cloud code of the local Parse Server (loaded by ./index.js).
// The app was written against a Parse Server on MongoDB, where a query for a value on an array
// field matches the rows whose array holds it. On PostgreSQL that equality fails, and only $all
// (containsAll) matches inside an array: the notification list asks by equality for the
// notifications whose commenters include the user.
Parse.Cloud.beforeFind('DiscussionNotification', (request) => {
  const commenter = request.query.toJSON().where.commentersSN;
  if (typeof commenter === 'string') request.query.containsAll('commentersSN', [commenter]);
});
